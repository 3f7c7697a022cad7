/*
 * Internal abstract CacheEntry whose suspending dispatch, returning a nullable Any?, is left to
 * subclasses.
 */
package app.codegen.stage

internal abstract class Parser : CacheEntry {
    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
