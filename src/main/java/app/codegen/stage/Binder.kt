/*
 * Internal abstract CacheEntry whose subclasses implement dispatch; delegate and children are
 * lateinit, so reading either before assignment throws.
 */
package app.codegen.stage

import runtime.support.Hooks

internal abstract class Binder : CacheEntry {

    lateinit var delegate: Hooks.Callback

    lateinit var children: Array<CacheEntry>

    abstract override suspend fun dispatch(intent: Emitter<*>): Any?
}
