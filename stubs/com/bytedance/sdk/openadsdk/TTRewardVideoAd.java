// Stand-in for the Pangle (TT) ad SDK's reward video ad: showing it puts up a placeholder dialog;
// closing that completes the video and fires onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdPlaceholder;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onRewardVerify, unlike the Pangle SDK, which calls it to grant the
     * reward.
     */
    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.show(activity, "穿山甲激励视频广告 " + codeId, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
        if (listener != null) listener.onAdShow();
    }
}
