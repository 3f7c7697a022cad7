package app.codegen.stage

/**
 * Abstract dispatcher that keeps a delegate function and handler dispatchers; subclasses supply
 * dispatch.
 */
abstract class ChainDispatcher(@JvmField var delegate: Function<*>, @JvmField vararg var handlers: Dispatcher<*>) : Dispatcher<Any?> {
    abstract override suspend fun dispatch(emitter: Emitter<in Any?>)
}
