/*
 * A Moodie CacheEntry that holds a CombineFunction and an array of nullable entries; dispatch
 * reads neither field and always throws IllegalStateException.
 */
package app.codegen.stage

import runtime.support.functions.CombineFunction

class DispatchStateC : CacheEntry<Moodie?> {
  /**
   * Both lateinit fields must be assigned before they are read, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  lateinit var label: CombineFunction

  lateinit var entries: Array<CacheEntry<*>?>

  override suspend fun dispatch(emitter: Emitter<Moodie?>): Moodie? = throw IllegalStateException()
}
