/*
 * Receives the outcome of a reward-ad request and passes on at most one result. A shown ad goes to
 * the delegate wrapped in a RewardVideoAdHolder, in its third slot. A failure instead starts a
 * second request through GdtNodeCacheStore, whose outcome reaches the same delegate through a
 * ForwardCallback.
 */
package app.ad;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.ad.reward.RewardVideoAdHolder;
import ad.rewardvideo.RewardAdHolder;

import ad.request.AdShowListener;
import ad.request.GdtNodeCacheStore;

public final class ExchangeCallback implements AdShowListener<RewardAdHolder> {
    public final AdShowListener delegate;
    public final Activity activity;
    /**
     * Set by whichever callback runs first, so any later onAdShown or onRequestFail call does
     * nothing.
     */
    public boolean loaded;

    @Override
    public void onAdShown(@Nullable RewardAdHolder data) {
        if (!loaded) {
            loaded = true;
            AdShowListener delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdShown(new RewardVideoAdHolder(null, null, data, data.options));
            }
        }
    }

    @Override
    public void onRequestFail() {
        if (loaded) {
            return;
        }
        loaded = true;
        AdShowListener delegate = this.delegate;
        // The fallback's data goes into the second slot of RewardVideoAdHolder instead. A null
        // delegate is passed along as is, and ForwardCallback then drops the result.
        new GdtNodeCacheStore(new ForwardCallback(delegate)).load("");
    }

    public ExchangeCallback(AdShowListener delegate, Activity activity) {
        this.delegate = delegate;
        this.activity = activity;
        loaded = false;
    }
}
