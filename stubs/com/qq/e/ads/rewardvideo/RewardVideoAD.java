// Stand-in for the Tencent GDT ad SDK's reward video ad: loadAD answers exactly once, later on the
// main looper (onADLoad, or onError for an empty id or when a test sets noFill); showAD puts up a
// placeholder dialog whose closing completes the video and fires onADClose.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import adstandin.AdPlaceholder;

public class RewardVideoAD {
    /** Set by tests: every GDT reward video load then answers onError. */
    public static boolean noFill;

    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || TextUtils.isEmpty(posId)) listener.onError(new AdError(5004, "no fill (stand-in) " + posId));
            else listener.onADLoad();
        });
    }

    /**
     * This stub never calls onVideoCached or onReward; the GDT SDK reports both, once the video is
     * cached and once the reward is earned.
     */
    public void showAD(Activity activity) {
        AdPlaceholder.show(activity, "广点通激励视频广告 " + posId, () -> {
            listener.onVideoComplete();
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
