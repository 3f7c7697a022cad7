package app.codegen.stage

/**
 * T is bounded by Any, so emitted payloads can never be null.
 */
interface Emitter<T : Any> {
    suspend fun emit(payload: T)
}
