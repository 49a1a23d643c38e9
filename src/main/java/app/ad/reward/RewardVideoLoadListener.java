/*
 * Handles the first-source load of a reward video. On success it wraps the ad in a
 * RewardVideoAdHolder and hands it to the LoadCallback. On error it logs, then retries once
 * through another loader, using primaryKey if set and otherwise fallbackKey. Only when neither key
 * is set does it pass the error on. Each retry overwrites options.key on the shared AdOptions.
 */
package app.ad.reward;

import android.content.Context;
import android.text.TextUtils;

import com.weldetix.ad.core.utils.AdLogger;
import ad.rewardvideo.RewardAdLoader;
import ad.gdt.reward.GdtRewardVideoLoader;
import app.ad.options.AdOptions;
import app.util.text.outline.LogMessageBuilder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public final AdOptions options;
    public final Context context;
    public final LoadCallback listener;

    public RewardVideoLoadListener(AdOptions options, Context context, LoadCallback listener) {
        this.options = options;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(int code, @NotNull String message) {
        // A null message makes checkNotNullParameter throw, so nothing is logged or retried.
        if (message == null) Intrinsics.checkNotNullParameter(message, "message");
        else {
            LogMessageBuilder.appendAndLog(new StringBuilder().append("激励视频------------> error code = ").append(code)
                    .append(",msg = ").append(message).append(",key = "), options.key, AdLogger.INSTANCE);
            // 加载失败时依次改用 primaryKey、fallbackKey 重新加载
            if (!TextUtils.isEmpty(options.primaryKey)) {
                AdOptions options = this.options;
                Context context = this.context;
                LoadCallback listener = this.listener;
                // Example: with primaryKey "p" and fallbackKey "f", key becomes "p" and "f" is
                // never tried; GdtFallbackListener passes any failure of this retry straight to
                // listener.
                options.key = options.primaryKey;
                (new GdtRewardVideoLoader()).load(options, context, new GdtFallbackListener(listener, options));
            } else if (!TextUtils.isEmpty(this.options.fallbackKey)) {
                AdOptions options = this.options;
                Context context = this.context;
                LoadCallback listener = this.listener;
                // This is reached only when primaryKey is null or empty; options.key already holds
                // fallbackKey when loadAd receives options.
                options.key = options.fallbackKey;
                (new RewardAdLoader()).loadAd(options, context, new KsFallbackListener(listener, options));
            } else {
                // With no alternate key, the original code and message reach the caller unchanged.
                listener.onError(code, message);
            }
        }
    }

    @Override
    public void onRewardVideoAdLoad(@NotNull TTRewardVideoAd ad) {
        if (ad == null) Intrinsics.checkNotNullParameter(ad, "ad");
        else {
            LogMessageBuilder.appendAndLog(LogMessageBuilder.create("激励视频------------> 加载成功 "), options.key, AdLogger.INSTANCE);
            listener.onLoaded(new RewardVideoAdHolder(ad, null, null, options));
        }
    }

    /**
     * This overload does nothing; only the no-argument form logs the caching.
     */
    @Override
    public void onRewardVideoCached(@Nullable TTRewardVideoAd ad) {
    }

    @Override
    public void onRewardVideoCached() {
        AdLogger.INSTANCE.d(LogMessageBuilder.create("激励视频------------> 缓存成功 ").append(options.key).toString());
    }
}
