/*
 * Implements CacheEntry for nullable String values; every dispatch call throws
 * IllegalStateException without using the emitter.
 */
package app.codegen.stage

class DispatchEntryE : CacheEntry<String?> {
  override suspend fun dispatch(emitter: Emitter<String?>): String? = throw IllegalStateException()
}
