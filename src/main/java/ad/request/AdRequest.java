/*
 * Runs one ad load through a typed cache loader and turns the result into listener calls. load
 * picks a cache key, starts a 5-second timeout timer and passes itself to the loader as the
 * callback. A successful load, a loader error or the timer firing then arrives at onAdLoaded or
 * onAdError. Both of these can end in retry, which calls the subclass's performRequest while the
 * static retryCount is below 2.
 */
package ad.request;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AdRequest<E, T extends AdCacheLoader<E>> implements AdCallback<E> {
    public final AdShowListener<E> listener;
    /**
     * Makes sure onRequestFail reaches the listener at most once per instance, even when both the
     * timer and the loader report errors.
     */
    public boolean requestFailed;
    public CountDownTimer timeoutTimer;
    /**
     * Static, so the two-retry limit is counted across all instances, and a successful load in any
     * instance resets it to 0.
     */
    public static int retryCount = 0;
    @Nullable
    public String cacheKey;

    @NotNull
    public T request;

    /**
     * If cachedId is empty, the key falls back to the static currentId of the loader's cache type.
     * If the loader is none of the four checked types, cacheKey keeps whatever value it held
     * before.
     */
    public void load(@NotNull String cachedId) {
        if (TextUtils.isEmpty(cachedId)) {
            if (request instanceof AdCacheLoader.RewardVideoCache) {
                cachedId = AdCacheLoader.RewardVideoCache.currentId;
                cacheKey = cachedId;
            } else if (request instanceof AdCacheLoader.KsAdCache) {
                cachedId = AdCacheLoader.KsAdCache.currentId;
                cacheKey = cachedId;
            } else if (request instanceof AdCacheLoader.FullScreenVideoCache) {
                cachedId = AdCacheLoader.FullScreenVideoCache.currentId;
                cacheKey = cachedId;
            } else if (request instanceof AdCacheLoader.GdtNodeCache) {
                cachedId = AdCacheLoader.GdtNodeCache.currentId;
                cacheKey = cachedId;
            }
        } else
            this.cacheKey = cachedId;
        // The timer is started before loadAd, so an answer given inside loadAd can cancel it. It
        // runs 5000 ms in total and ticks every 1000 ms.
        timeoutTimer = new TimeoutTimer(this, 5000, 1000);
        timeoutTimer.start();
        request.loadAd(this, this.cacheKey);
    }

    public AdRequest(@Nullable AdShowListener<E> listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(@Nullable E v) {
        // Cancels the timer so it cannot later report a time out for a load that succeeded.
        timeoutTimer.cancel();
        putCache(v);
        retryCount = 0;
        Log.e("jdoe", "adShow listener++" + listener);
        if (this.listener != null) {
            Log.e("jdoe", "展示成功++" + cacheKey);
            listener.onAdShown(v);
            // The value has already been handed to the listener, so the cache entry is removed and
            // a new request is tried.
            removeCache();
            retry();
        }

    }

    @Override
    public void onAdError(@Nullable String error) {
        Log.e("jdoe", "adError listener++" + listener + ",error = " + error);
        if (!requestFailed) {
            requestFailed = true;
            if (listener != null)
                listener.onRequestFail();
        }
        retry();
    }

    /**
     * In this class, putCache and removeCache only log the key.
     */
    public void putCache(@Nullable Object v) {
        Log.e("jdoe", "开始缓存++" + cacheKey);
    }

    public void removeCache() {
        Log.e("jdoe", "移除缓存++" + cacheKey);
    }

    public final void retry() {
        // retryCount starts at 0, so it goes 0 to 1 to 2 and allows two performRequest calls
        // before a success resets it.
        if (retryCount < 2) {
            // timeoutTimer is still null if load was never called.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            retryCount++;
            performRequest();
        }
    }

    public abstract void performRequest();
}
