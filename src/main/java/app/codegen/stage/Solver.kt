/*
 * Internal abstract CacheEntry whose suspending dispatch, possibly returning null, each subclass
 * defines.
 */
package app.codegen.stage

internal abstract class Solver : CacheEntry {

    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
