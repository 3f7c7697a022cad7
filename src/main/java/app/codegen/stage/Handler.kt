/*
 * Internal abstract CacheEntry; subclasses implement dispatch, which suspends and returns a
 * possibly null Any?.
 */
package app.codegen.stage

internal abstract class Handler : CacheEntry {
    
    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
