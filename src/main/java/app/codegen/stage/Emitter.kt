package app.codegen.stage

/**
 * T has no bound, so an Emitter<Any?> takes null payloads.
 */
interface Emitter<T> {
    suspend fun emit(payload: T)
}
