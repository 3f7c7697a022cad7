/*
 * Abstract Emitter limited to non-null Any payloads, leaving the suspending emit to subclasses.
 */
package app.codegen.stage

abstract class Serializer : Emitter<Any> {
    abstract override suspend fun emit(payload: Any)
}
