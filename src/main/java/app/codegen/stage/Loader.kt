/*
 * Internal abstract CacheEntry holding a Hooks.Delegate and child entries, both lateinit and
 * unreadable until assigned.
 */
package app.codegen.stage

import runtime.support.Hooks

internal abstract class Loader : CacheEntry {
    
    lateinit var delegate: Hooks.Delegate
    
    lateinit var children: Array<CacheEntry>
    
    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
