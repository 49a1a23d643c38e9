/*
 * Loads an interstitial through UnifiedInterstitialAD and shows it when onRender is called.
 * request checks the listener, the presence of the ad library and an Activity for the context. It
 * then records the entity, creates the ad with an InterstitialListener and starts it through
 * load(); load and show are the hooks FullScreenRequest overrides. A successful load only means
 * the ad is ready, and nothing appears until onRender calls show.
 */
package com.draralio.sdk.gdtlib.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * 广点通插屏
 * The SDK shows the ad over the Activity, so onRender only shows it.
 */
public class InterstitialRequest extends AbstractGdtRequest {

    public UnifiedInterstitialAD interstitialAD;
    /**
     * Set only after the checks in request pass; onRender reports this value when it has no ad to
     * show.
     */
    public YLAdEntity entity;

    public InterstitialRequest(String appId) {
        super(appId);
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom adBottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        if (listener == null) {
            FSLogcat.e("YL_AD_GDT:", "listener can not be null");
            return;
        }
        try {
            // Probing the class by name turns a missing ad library into an error callback rather
            // than a class-loading failure.
            Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
        } catch (ClassNotFoundException e) {
            listener.onError(adBottom.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        Activity activity = getActivity(context);
        // The interstitial is built on an Activity, so a context that yields none fails the
        // request.
        if (activity == null) {
            listener.onError(adBottom.getAlli(), entity, 1002, "gdt context is not activity");
            return;
        }
        this.entity = entity;
        // Each request replaces the previous ad, while each ad's own listener keeps the entity and
        // bottom of its request.
        interstitialAD = new UnifiedInterstitialAD(activity, adBottom.getPsid(), new InterstitialListener(listener, adBottom, entity));
        load();
    }

    /**
     * Starts the fetch; FullScreenRequest fetches the full-screen video form instead.
     */
    public void load() {
        interstitialAD.loadAD();
    }

    public void show(Activity activity) {
        // The base form ignores the activity; FullScreenRequest passes it to showFullScreenAD.
        interstitialAD.show();
    }

    @Override
    public void onRender(AdBottom adBottom, ViewGroup container, YLInnerAdListener listener) {
        // Showing needs the ad that request created; if it was never created or was dropped by
        // onDestroy, the failure goes to onRenderError.
        if (interstitialAD != null) {
            show(getActivity(container == null ? null : container.getContext()));
        } else {
            listener.onRenderError(adBottom.getAlli(), entity, 1002, "gdt interstitial render error");
        }
    }

    @Override
    public void onPause(AdBottom adBottom) {

    }

    @Override
    public void onResume(AdBottom adBottom) {

    }

    @Override
    public void onDestroy(AdBottom adBottom) {
        // Dropping both makes a later onRender report a render error instead of showing.
        entity = null;
        interstitialAD = null;
    }

    /**
     * Forwards receive, exposure, click, close and failures; the other callbacks are ignored.
     */
    public static class InterstitialListener implements UnifiedInterstitialADListener {

        /**
         * Final references to one request's listener, bottom and entity, so every callback reports
         * against that request.
         */
        public final YLInnerAdListener listener;
        public final AdBottom bottom;
        public final YLAdEntity entity;

        public InterstitialListener(YLInnerAdListener listener, AdBottom bottom, YLAdEntity entity) {
            this.listener = listener;
            this.bottom = bottom;
            this.entity = entity;
        }

        @Override
        public void onADReceive() {
            // Fires when the ad has loaded, before anything is shown.
            listener.onSuccess(bottom.getAlli(), false, entity);
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError error) {
            listener.onError(bottom.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
            listener.onShow(bottom.getAlli(), false, entity);
        }

        @Override
        public void onADClicked() {
            listener.onClick(bottom.getAlli(), false, entity);
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            // Closing is forwarded, so the listener learns that the ad has left the screen.
            listener.onClose(bottom.getAlli(), false, entity);
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
            // A failed render is reported as a render error, not as a load error.
            listener.onRenderError(bottom.getAlli(), entity, 1002, "gdt render error!");
        }
    }
}
