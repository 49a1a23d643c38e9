package ad.request

import ad.rewardvideo.RewardAdHolder

class GdtAdCacheStore(listener: AdShowListener<RewardAdHolder>?) : AdRequest<RewardAdHolder, AdCacheLoader.GdtAdCache>(listener) {

    init {
        request = AdCacheLoader.GdtAdCache
    }

    override fun putCache(o: Any?) {
        val item = o as RewardAdHolder?
        super.putCache(item)
        // Both cacheKey and the item must be non-null here, or the !! throws.
        AdCacheLoader.GdtAdCache.videoCacheMap[cacheKey!!] = item!!
    }

    override fun removeCache() {
        super.removeCache()
        AdCacheLoader.GdtAdCache.videoCacheMap.remove(cacheKey)
    }

    // Preloads the id that follows the current one, wrapping around the list
    override fun performRequest() {
        // Nothing is preloaded while any ad for this cache is still held.
        if (AdCacheLoader.GdtAdCache.videoCacheMap.size > 0) return
        val getNode = GdtAdCacheStore(null)
        // An unknown cacheKey makes indexOf return -1, which selects index 0. With two ids, index
        // 1 wraps to 0.
        AdCacheLoader.GdtAdCache.currentId = AdCacheLoader.GdtAdCache.videoIds[(AdCacheLoader.GdtAdCache.videoIds.indexOf(cacheKey) + 1) % AdCacheLoader.GdtAdCache.videoIds.size]
        getNode.load(AdCacheLoader.GdtAdCache.videoIds[(AdCacheLoader.GdtAdCache.videoIds.indexOf(cacheKey) + 1) % AdCacheLoader.GdtAdCache.videoIds.size])
    }
}
