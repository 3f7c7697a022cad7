/*
 * Internal abstract CacheEntry; subclasses supply dispatch, which suspends and may return null.
 */
package app.codegen.stage

internal abstract class Reader : CacheEntry {
    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
