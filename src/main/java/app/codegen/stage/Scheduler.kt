/*
 * Internal abstract CacheEntry; subclasses implement the suspending dispatch, which may yield
 * null.
 */
package app.codegen.stage

internal abstract class Scheduler : CacheEntry {
    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
