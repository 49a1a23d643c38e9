/*
 * Adapts RewardLoadCallback to the caller's LoadCallback for a load retried through Kuaishou,
 * wrapping the loaded holder into a RewardVideoAdHolder.
 */
package app.ad.reward;

import ad.rewardvideo.RewardAdHolder;
import ad.rewardvideo.RewardLoadCallback;
import app.ad.options.AdOptions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Callback for the retry made with fallbackKey; its failure is passed to the caller unchanged.
 */
public final class KsFallbackListener implements RewardLoadCallback {
    public final LoadCallback listener;
    public final AdOptions options;

    public KsFallbackListener(LoadCallback listener, AdOptions options) {
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void onLoaded(@NotNull RewardAdHolder adNode) {
        // A null adNode goes to checkNotNullParameter, which throws, so listener hears nothing.
        if (adNode == null) Intrinsics.checkNotNullParameter(adNode, "adNode");
        else {
            // Only ksHolder is filled; options.key already holds fallbackKey.
            listener.onLoaded(new RewardVideoAdHolder(null, null, adNode, options));
        }
    }

    /**
     * Code and message go to onError exactly as received; options is not consulted.
     */
    @Override
    public void onLoadFailed(int code, @NotNull String msg) {
        listener.onError(code, msg);
    }
}
