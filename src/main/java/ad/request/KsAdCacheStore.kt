/*
 * Caches Kuaishou reward ads in the shared AdCacheLoader.KsAdCache.videoCacheMap, keyed by
 * cacheKey. Once that map is empty, it preloads the next id from videoIds. putCache and
 * removeCache keep the shared map in step with the base class's own cache handling.
 */
package ad.request

import ad.rewardvideo.RewardAdHolder

class KsAdCacheStore(listener: AdShowListener<RewardAdHolder>?) : AdRequest<RewardAdHolder, AdCacheLoader.KsAdCache>(listener) {

    init {
        request = AdCacheLoader.KsAdCache
    }

    override fun putCache(o: Any?) {
        val item = o as RewardAdHolder?
        super.putCache(item)
        // Both cacheKey and the item must be non-null here, or the !! throws.
        AdCacheLoader.KsAdCache.videoCacheMap[cacheKey!!] = item!!
    }

    override fun removeCache() {
        super.removeCache()
        AdCacheLoader.KsAdCache.videoCacheMap.remove(cacheKey)
    }

    // Preloads the id that follows the current one, wrapping around the list
    override fun performRequest() {
        // Nothing is preloaded while any ad for this cache is still held.
        if (AdCacheLoader.KsAdCache.videoCacheMap.size > 0) return
        val getNode = KsAdCacheStore(null)
        // An unknown cacheKey makes indexOf return -1, which selects index 0. With two ids, index
        // 1 wraps to 0.
        AdCacheLoader.KsAdCache.currentId = AdCacheLoader.KsAdCache.videoIds[(AdCacheLoader.KsAdCache.videoIds.indexOf(cacheKey) + 1) % AdCacheLoader.KsAdCache.videoIds.size]
        // The index is computed again and gives the same id that currentId just received. With ids
        // [a, b, c] and cacheKey b, (1 + 1) % 3 = 2, which picks c.
        getNode.load(AdCacheLoader.KsAdCache.videoIds[(AdCacheLoader.KsAdCache.videoIds.indexOf(cacheKey) + 1) % AdCacheLoader.KsAdCache.videoIds.size])
    }
}
