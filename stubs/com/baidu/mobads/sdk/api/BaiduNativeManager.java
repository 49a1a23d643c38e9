// Stand-in for the Baidu mobads SDK's native ad loader: each load answers exactly once, later on the
// main looper, with one XAdNativeResponse made from the placement id (or onNoAd for an empty id or
// when a test sets noFill).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;

public class BaiduNativeManager {
    /** Set by tests: every Baidu native load then answers onNoAd. */
    public static boolean noFill;

    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * The parameters go unused in this stub, unlike the SDK, which sends them with the request.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        load(listener, new XAdNativeResponse(adPlaceId, "", null));
    }

    public void loadPortraitVideoAd(RequestParameters parameters, PortraitVideoAdListener listener) {
        load(listener, new XAdNativeResponse(adPlaceId, "http://127.0.0.1/baidu/" + adPlaceId + ".mp4", listener::onAdClick));
    }

    private void load(final FeedAdListener listener, final NativeResponse response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || TextUtils.isEmpty(adPlaceId)) listener.onNoAd(5004, "no fill (stand-in) " + adPlaceId);
            else listener.onNativeLoad(Collections.singletonList(response));
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(java.util.List<NativeResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface PortraitVideoAdListener extends FeedAdListener {
        void onAdClick();
    }
}
