// Stand-in for the Pangle (TT) ad SDK's ad loader: each load answers exactly once, later on the main
// looper, with an ad made from the slot, or with an error for an empty code id or when a test sets
// noFill.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    /** Set by tests: every TT load then answers onError. */
    public static boolean noFill;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    private static void answer(AdSlot slot, ErrorListener error, Runnable load) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || TextUtils.isEmpty(slot.getCodeId())) error.onError(20001, "no fill (stand-in) " + slot.getCodeId());
            else load.run();
        });
    }
}
