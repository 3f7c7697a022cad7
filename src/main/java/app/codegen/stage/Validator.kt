/*
 * Abstract Emitter typed to Any, so null payloads are excluded; subclasses implement the
 * suspending emit.
 */
package app.codegen.stage

abstract class Validator : Emitter<Any> {
    abstract override suspend fun emit(payload: Any)
}
