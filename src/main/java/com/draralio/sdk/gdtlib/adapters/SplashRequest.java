/*
 * Loads a GDT splash ad into a FrameLayout the request creates itself, and relays the splash
 * callbacks to the SDK's inner ad listener. request checks the listener and that the GDT SDK is
 * present. It then lets SplashAD fetch and show into that holder, passing 3000 ms to the SDK.
 * onRender moves the holder into the container the page gives. onDestroy drops both the ad and the
 * holder, after which onRender does nothing.
 */
package com.draralio.sdk.gdtlib.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * 广点通开屏
 * The splash is fetched into a holder view of its own, which onRender puts into the container.
 */
public class SplashRequest extends AbstractGdtRequest {

    /**
     * Non-null from request until onDestroy.
     */
    public SplashAD splashAD;
    /**
     * Holder the splash is drawn into; it can exist before any container is known.
     */
    public FrameLayout splashView;

    public SplashRequest(String appId) {
        super(appId);
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom adBottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        if (listener == null) {
            FSLogcat.e("YL_AD_GDT:", "listener can not be null");
            return;
        }
        try {
            // Reflection check first, so an absent GDT SDK is reported as onError 1002 instead of
            // failing when SplashAD is built.
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            listener.onError(adBottom.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        // Creating the holder before any container lets the ad be fetched and drawn before the
        // page calls onRender.
        splashView = new FrameLayout(context);
        splashAD = new SplashAD(context, adBottom.getPsid(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                // The end of the splash, whether skipped or timed out, is reported as a close.
                listener.onClose(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onNoAD(AdError error) {
                // No fill is reported as onError with code 1002 and the GDT code and message in
                // the text.
                listener.onError(adBottom.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                listener.onClick(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                listener.onShow(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Loading is the success signal; the expire timestamp is not used.
                listener.onSuccess(adBottom.getAlli(), false, entity);
            }
        }, 3000);
        splashAD.fetchAndShowIn(splashView);
    }

    @Override
    public void onRender(AdBottom adBottom, ViewGroup container, YLInnerAdListener listener) {
        // Before request or after onDestroy there is no holder, and the call returns without
        // reporting any render error.
        if (container == null || splashView == null)
            return;
        ViewParent parent = splashView.getParent();
        // A view can have only one parent, and addView would throw IllegalStateException, so the
        // holder first leaves any other container.
        if (parent != null && parent != container) {
            ((ViewGroup) parent).removeViewInLayout(splashView);
        }
        container.setVisibility(View.VISIBLE);
        // Rendering again into the same container is a no-op. Any other children are cleared so
        // the splash fills it alone; for example, a placeholder child is removed and the holder is
        // added at MATCH_PARENT.
        if (container.getChildCount() != 0) {
            if (container.getChildAt(0) == splashView) return;
            container.removeAllViewsInLayout();
        }
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onPause(AdBottom adBottom) {

    }

    @Override
    public void onResume(AdBottom adBottom) {

    }

    @Override
    public void onDestroy(AdBottom adBottom) {
        splashAD = null;
        splashView = null;
    }
}
