/*
 * Implements CacheEntry for nullable Moodie values; every dispatch call throws
 * IllegalStateException without using the emitter.
 */
package app.codegen.stage

class DispatchEntryI : CacheEntry<Moodie?> {
  override suspend fun dispatch(emitter: Emitter<Moodie?>): Moodie? = throw IllegalStateException()
}
