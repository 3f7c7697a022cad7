/*
 * Abstract dispatcher that keeps a delegate function and handler dispatchers; subclasses supply
 * dispatch.
 */
package app.codegen.stage

abstract class ArrayDispatcher(@JvmField var delegate: Function<*>, @JvmField vararg var handlers: Dispatcher<*>) : Dispatcher<Any?> {
    abstract override suspend fun dispatch(emitter: Emitter<in Any?>)
}
