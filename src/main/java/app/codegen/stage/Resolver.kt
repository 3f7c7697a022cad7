/*
 * Public abstract CacheEntry carrying a Hooks.Provider and child entries; both lateinit, so assign
 * before reading.
 */
package app.codegen.stage

import runtime.support.Hooks

abstract class Resolver : CacheEntry {

    lateinit var delegate: Hooks.Provider

    lateinit var children: Array<CacheEntry>

    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
