/*
 * Internal abstract CacheEntry; subclasses implement dispatch, which suspends and returns a
 * nullable Any?.
 */
package app.codegen.stage

internal abstract class Tracker : CacheEntry {

    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
