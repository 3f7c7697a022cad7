/*
 * Abstract Emitter typed to non-null Any; each subclass defines what the suspending emit does with
 * a payload.
 */
package app.codegen.stage

abstract class Encoder : Emitter<Any> {
    abstract override suspend fun emit(payload: Any)
}
