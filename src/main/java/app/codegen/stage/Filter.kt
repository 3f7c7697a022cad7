/*
 * Internal abstract CacheEntry leaving the suspending dispatch, which may return null, to
 * subclasses.
 */
package app.codegen.stage

internal abstract class Filter : CacheEntry {

    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
