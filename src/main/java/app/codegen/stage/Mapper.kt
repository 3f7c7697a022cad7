/*
 * Internal abstract CacheEntry; each subclass implements the suspending dispatch, whose result may
 * be null.
 */
package app.codegen.stage

internal abstract class Mapper : CacheEntry {
    
    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
