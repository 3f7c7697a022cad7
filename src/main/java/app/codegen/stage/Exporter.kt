/*
 * Abstract Emitter<Any> that rejects null at compile time; subclasses implement the suspending
 * emit.
 */
package app.codegen.stage

abstract class Exporter : Emitter<Any> {
    abstract override suspend fun emit(payload: Any)
}
