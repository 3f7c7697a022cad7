/*
 * A String CacheEntry that holds a CombineHandler and an array of nullable entries; dispatch reads
 * neither field and always throws IllegalStateException.
 */
package app.codegen.stage

import runtime.support.functions.CombineHandler

class DispatchStateB : CacheEntry<String?> {
  /**
   * Both lateinit fields must be assigned before they are read, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  lateinit var label: CombineHandler

  lateinit var entries: Array<CacheEntry<*>?>

  override suspend fun dispatch(emitter: Emitter<String?>): String? = throw IllegalStateException()
}
