/*
 * Reuses InterstitialRequest's request, rendering and events, swapping only the fetch and display
 * calls for their full-screen forms.
 */
package com.draralio.sdk.gdtlib.adapters;

import android.app.Activity;

/**
 * 广点通全屏视频
 * The interstitial ad in its full-screen video form: same loading and events.
 */
public class FullScreenRequest extends InterstitialRequest {

    public FullScreenRequest(String appId) {
        super(appId);
    }

    @Override
    public void load() {
        interstitialAD.loadFullScreenAD();
    }

    @Override
    public void show(Activity activity) {
        // Unlike the base show, this uses the activity passed in from onRender.
        interstitialAD.showFullScreenAD(activity);
    }
}
