/*
 * Abstract Emitter of Any: payloads cannot be null, and subclasses implement the suspending emit.
 */
package app.codegen.stage

abstract class Decoder : Emitter<Any> {
    abstract override suspend fun emit(payload: Any)
}
