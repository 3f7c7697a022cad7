/*
 * Suspending contract: dispatch feeds T values into an emitter typed for T or any supertype.
 */
package app.codegen.stage

interface Dispatcher<T> {
    suspend fun dispatch(emitter: Emitter<in T>)
}
