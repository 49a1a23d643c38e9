// Stand-in for the Tencent GDT ad SDK's interstitial ad: loadAD answers exactly once, later on the
// main looper (onADReceive, or onNoAD for an empty id or when a test sets noFill); show puts up a
// placeholder dialog whose closing fires onADClosed. The full-screen video form
// (loadFullScreenAD/showFullScreenAD) behaves the same.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import adstandin.AdPlaceholder;

public class UnifiedInterstitialAD {
    /** Set by tests: every GDT interstitial load then answers onNoAD. */
    public static boolean noFill;

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || TextUtils.isEmpty(posId)) listener.onNoAD(new AdError(5004, "no fill (stand-in) " + posId));
            else listener.onADReceive();
        });
    }

    public void show() {
        AdPlaceholder.show(activity, "广点通插屏广告 " + posId, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    /** The full-screen video form: loads like loadAD. */
    public void loadFullScreenAD() {
        loadAD();
    }

    /** The full-screen video form: shows like show, on the given Activity. */
    public void showFullScreenAD(Activity activity) {
        AdPlaceholder.show(activity, "广点通全屏视频广告 " + posId, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }
}
