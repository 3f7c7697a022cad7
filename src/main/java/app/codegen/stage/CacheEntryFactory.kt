/*
 * Implements CacheEntry for nullable Long values; every dispatch call throws IllegalStateException
 * without using the emitter.
 */
package app.codegen.stage

class CacheEntryFactory : CacheEntry<Long?> {
  override suspend fun dispatch(emitter: Emitter<Long?>): Long? = throw IllegalStateException()
}
