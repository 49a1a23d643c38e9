/*
 * Binds GdtNodeCache to an AdRequest and mirrors its cache into GdtNodeCache.videoCacheMap under
 * cacheKey, so later loadAd calls can serve it.
 */
package ad.request

import ad.gdt.reward.GdtRewardVideoWrapper

class GdtNodeCacheStore(listener: AdShowListener<GdtRewardVideoWrapper>?) : AdRequest<GdtRewardVideoWrapper, AdCacheLoader.GdtNodeCache>(listener) {

    init {
        request = AdCacheLoader.GdtNodeCache
    }

    /**
     * Stores only after super.putCache has run; a null ad or a null cacheKey then makes !! throw.
     */
    override fun putCache(o: Any?) {
        val item = o as GdtRewardVideoWrapper?
        super.putCache(item)
        AdCacheLoader.GdtNodeCache.videoCacheMap[cacheKey!!] = item!!
    }

    override fun removeCache() {
        super.removeCache()
        AdCacheLoader.GdtNodeCache.videoCacheMap.remove(cacheKey)
    }


    // Preloads the id that follows the current one, wrapping around the list
    override fun performRequest() {
        // Skips the preload while any ad is cached.
        if (AdCacheLoader.GdtNodeCache.videoCacheMap.size > 0) return
        val getNode = GdtNodeCacheStore(null)
        // Example: with two ids and cacheKey at index 1, (1 + 1) % 2 picks index 0; a key missing
        // from the list gives indexOf -1, so index 0.
        AdCacheLoader.GdtNodeCache.currentId = AdCacheLoader.GdtNodeCache.videoIds[(AdCacheLoader.GdtNodeCache.videoIds.indexOf(cacheKey) + 1) % AdCacheLoader.GdtNodeCache.videoIds.size]
        getNode.load(AdCacheLoader.GdtNodeCache.videoIds[(AdCacheLoader.GdtNodeCache.videoIds.indexOf(cacheKey) + 1) % AdCacheLoader.GdtNodeCache.videoIds.size])
    }
}
