/*
 * Internal abstract CacheEntry with a Hooks.Delegate and child entries, lateinit and set before
 * use.
 */
package app.codegen.stage

import runtime.support.Hooks

internal abstract class Router : CacheEntry {
    
    lateinit var delegate: Hooks.Delegate
    
    lateinit var children: Array<CacheEntry>
    
    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
