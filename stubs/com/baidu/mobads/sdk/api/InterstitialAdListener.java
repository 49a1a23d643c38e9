// Stand-in for the Baidu mobads SDK's interstitial ad listener.
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdClick(InterstitialAd ad);

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);
}
