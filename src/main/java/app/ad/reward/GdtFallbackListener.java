/*
 * Receives the result of the retry that RewardVideoLoadListener starts after its first load fails.
 * A failure goes straight to the original LoadCallback, with no further retry.
 */
package app.ad.reward;

import ad.gdt.reward.GdtRewardVideoWrapper;
import ad.gdt.reward.RewardVideoCallback;
import app.ad.options.AdOptions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Callback for the retry made with primaryKey; a success fills only gdtWrapper.
 */
public final class GdtFallbackListener implements RewardVideoCallback {
    public final LoadCallback listener;
    public final AdOptions options;

    public GdtFallbackListener(LoadCallback listener, AdOptions options) {
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void onLoadFailed(int code, @NotNull String msg) {
        listener.onError(code, msg);
    }

    @Override
    public void onLoadSuccess(@NotNull GdtRewardVideoWrapper adNode) {
        // A null adNode makes checkNotNullParameter throw, so onLoaded is never reached.
        if (adNode == null) Intrinsics.checkNotNullParameter(adNode, "adNode");
        else {
            // options is the same object whose key was switched to primaryKey before this retry,
            // so later logs carry that id.
            listener.onLoaded(new RewardVideoAdHolder(null, adNode, null, options));
        }
    }
}
