// Stand-in for the Baidu mobads SDK's 激励视频 ad: load answers exactly once, later on the main
// looper (onAdLoaded and onVideoDownloadSuccess, or onAdFailed for an empty id or when a test sets
// noFill); show puts up a placeholder dialog whose closing completes the video and fires onAdClose.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import adstandin.AdPlaceholder;

public class RewardVideoAd {
    /** Set by tests: every Baidu 激励视频 load then answers onAdFailed. */
    public static boolean noFill;

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * The app sid is dropped in this stub; the SDK uses it for its requests.
     */
    public void setAppSid(String appSid) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("no fill (stand-in) " + adPlaceId);
                return;
            }
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        AdPlaceholder.show((Activity) context, "百度激励视频广告 " + adPlaceId, () -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
        listener.onAdShow();
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void playCompletion();

        void onVideoDownloadFailed();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }
}
