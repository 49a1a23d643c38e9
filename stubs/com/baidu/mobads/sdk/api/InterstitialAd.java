// Stand-in for the Baidu mobads SDK's interstitial ad: loadAd answers exactly once, later on the
// main looper (onAdReady, or onAdFailed for an empty id or when a test sets noFill); showAd puts up
// a placeholder dialog whose closing fires onAdDismissed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import adstandin.AdPlaceholder;

public class InterstitialAd {
    /** Set by tests: every Baidu interstitial load then answers onAdFailed. */
    public static boolean noFill;

    private final Context context;
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private Dialog shown;

    public InterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The app sid is dropped in this stub; the SDK uses it for its requests.
     */
    public void setAppSid(String appSid) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || TextUtils.isEmpty(adPlaceId)) listener.onAdFailed("no fill (stand-in) " + adPlaceId);
            else listener.onAdReady();
        });
    }

    public void showAd() {
        shown = AdPlaceholder.show((Activity) context, "百度插屏广告 " + adPlaceId, () -> {
            if (listener != null) listener.onAdDismissed();
        });
        listener.onAdPresent();
    }

    public void destroy() {
        listener = null;
        if (shown != null) shown.dismiss();
    }
}
