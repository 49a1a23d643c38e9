/*
 * Passes one outcome of the fallback reward-video request on to a delegate. onAdShown casts the
 * data to GdtRewardVideoWrapper and wraps it in the second slot of a RewardVideoAdHolder, while
 * onRequestFail forwards the failure. The loaded flag, set by whichever runs first, turns later
 * calls into no-ops, and a null delegate absorbs both.
 */
package app.ad;

import org.jetbrains.annotations.Nullable;

import app.ad.reward.RewardVideoAdHolder;
import ad.gdt.reward.GdtRewardVideoWrapper;

import ad.request.AdShowListener;

public final class ForwardCallback implements AdShowListener {
    public final AdShowListener delegate;
    public boolean loaded;

    @Override
    public void onAdShown(@Nullable Object data) {
        GdtRewardVideoWrapper wrapper = (GdtRewardVideoWrapper) data;
        if (!loaded) {
            loaded = true;
            AdShowListener delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdShown(new RewardVideoAdHolder(null, wrapper, null, wrapper.options));
            }
        }
    }

    public ForwardCallback(AdShowListener delegate) {
        this.delegate = delegate;
        loaded = false;
    }

    @Override
    public void onRequestFail() {
        if (loaded) {
            return;
        }
        loaded = true;
        AdShowListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onRequestFail();
        }
    }
}
