/*
 * Internal abstract CacheEntry that leaves the suspending dispatch, with a possibly null result,
 * to subclasses.
 */
package app.codegen.stage

internal abstract class Writer : CacheEntry {
    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
