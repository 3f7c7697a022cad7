/*
 * An Emitter that accepts any nullable value, but every emit call throws IllegalStateException.
 */
package app.codegen.stage

class EmitterB : Emitter<Any?> {
  override suspend fun emit(value: Any?): Unit = throw IllegalStateException()
}
