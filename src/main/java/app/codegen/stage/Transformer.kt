/*
 * Abstract Emitter over non-null Any; subclasses decide what the suspending emit does with each
 * payload.
 */
package app.codegen.stage

abstract class Transformer : Emitter<Any> {
    abstract override suspend fun emit(payload: Any)
}
