// Stand-in for the Kuaishou (KS) ad SDK's reward video ad: showing it puts up a placeholder dialog
// (the video "starts"); closing that ends the video and fires onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdPlaceholder;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onRewardVerify();
    }

    private final long posId;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onRewardVerify, unlike the KS SDK, which calls it when the reward is
     * earned.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.show(activity, "快手激励视频广告 " + posId, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
        if (listener != null) listener.onVideoPlayStart();
    }
}
