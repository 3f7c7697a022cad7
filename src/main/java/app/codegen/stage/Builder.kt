/*
 * Internal abstract CacheEntry; each subclass supplies its own suspending dispatch, whose Any?
 * result may be null.
 */
package app.codegen.stage

internal abstract class Builder : CacheEntry {
    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
