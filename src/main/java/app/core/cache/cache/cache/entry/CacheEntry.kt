/*
 * Declares a contract under which each implementing cache entry exposes a read-only integer
 * itemType.
 */
package app.core.cache.cache.cache.entry

interface CacheEntry {
    val itemType: Int
}
