/*
 * Abstract Emitter of non-null Any; subclasses implement the suspending emit for each payload.
 */
package app.codegen.stage

abstract class Renderer : Emitter<Any> {
    abstract override suspend fun emit(payload: Any)
}
