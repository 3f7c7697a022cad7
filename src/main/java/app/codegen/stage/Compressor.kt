/*
 * Abstract Emitter bound to Any, so emit accepts only non-null payloads; subclasses provide the
 * suspending body.
 */
package app.codegen.stage

abstract class Compressor : Emitter<Any> {
    abstract override suspend fun emit(payload: Any)
}
