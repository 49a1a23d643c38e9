// Stand-in for the Kuaishou (KS) ad SDK's interstitial ad: showing it puts up a placeholder dialog;
// closing that fires onAdClosed and onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdPlaceholder;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdClosed();

        void onPageDismiss();

        void onAdShow();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedAd();
    }

    private final long posId;
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.show(activity, "快手插屏广告 " + posId, () -> {
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
        if (listener != null) listener.onAdShow();
    }
}
