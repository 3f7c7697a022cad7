/*
 * Abstract Emitter over non-null Any, with the suspending emit left for subclasses to implement.
 */
package app.codegen.stage

abstract class Importer : Emitter<Any> {
    abstract override suspend fun emit(payload: Any)
}
