/*
 * Loads a GDT unified banner view tied to an Activity and relays its receive, exposure, click,
 * close and no-ad events to the inner listener with the slot's alli code. request stores the view
 * in bannerView, and onRender later reads it to place it into a container. onNoAD and onDestroy
 * both destroy the view and clear the field. request must run before onRender, or rendering does
 * nothing.
 */
package com.draralio.sdk.gdtlib.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * 广点通Banner封装
 *
 */
public class BannerRequest extends AbstractGdtRequest {

    /**
     * Null before a request, after a no-ad result and after onDestroy.
     */
    public UnifiedBannerView bannerView;

    public BannerRequest(String appId) {
        super(appId);
    }

    @Override
    public void request(final YLInnerAdListener adListener, final AdBottom adBottom, final YLAdEntity adEntity, YLAdConstants.AdName adName, Context context) {
        // Without a listener nothing can be reported, so the load is skipped with only a log line.
        if (adListener == null) {
            FSLogcat.e("YL_AD_GDT:", "listener can not be null");
            return;
        }
        // Checks that the SDK class is present at runtime, and reports error 1002 instead of
        // failing later when the class is first used.
        try {
            Class.forName("com.qq.e.ads.banner2.UnifiedBannerView");
        } catch (ClassNotFoundException e) {
            adListener.onError(adBottom.getAlli(), adEntity, 1002, "has no gdt sdk");
            return;
        }
        // The banner view is built on an Activity, so a context that unwraps to none ends the load
        // with an error.
        final Activity activity = getActivity(context);
        if (activity == null) {
            adListener.onError(adBottom.getAlli(), adEntity, 1002, "gdt context is not activity");
            return;
        }
        final UnifiedBannerView uiBannerView = new UnifiedBannerView(activity, appId, adBottom.getPsid(), new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                adListener.onSuccess(adBottom.getAlli(), false, adEntity);
            }

            @Override
            public void onADExposure() {
                adListener.onShow(adBottom.getAlli(), false, adEntity);
            }

            @Override
            public void onADClosed() {
                adListener.onClose(adBottom.getAlli(), false, adEntity);
            }

            @Override
            public void onADClicked() {
                adListener.onClick(adBottom.getAlli(), false, adEntity);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onNoAD(AdError error) {
                adListener.onError(adBottom.getAlli(), adEntity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
                // Reads the field rather than the local view, so it destroys whatever bannerView
                // holds when the callback arrives.
                if (bannerView != null) {
                    bannerView.destroy();
                    bannerView = null;
                }
            }
        });
        // Stored before loadAD so the no-ad callback and onRender can find the view.
        bannerView = uiBannerView;
        // Sets the SDK's automatic refresh value to 30 before loading.
        uiBannerView.setRefresh(30);
        bannerView.loadAD();
    }

    @Override
    public void onRender(AdBottom adBottom, ViewGroup container, YLInnerAdListener adListener) {
        if (container == null)
            return;
        View adView = bannerView;
        if (adView != null) {
            // Binds the download confirm dialog on every render, using the container's context.
            bindDownloadConfirm(container.getContext(), bannerView);
            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // So the banner is detached from any other container first.
            ViewParent parent = adView.getParent();
            if (parent != null && parent != container) {
                ((ViewGroup) parent).removeViewInLayout(adView);
            }
            container.setVisibility(View.VISIBLE);
            // If the banner is already the first child, the method returns and leaves the
            // container as it is. Otherwise it clears the container. For example, [placeholder]
            // becomes [banner], while [banner, x] is left unchanged.
            if (container.getChildCount() != 0) {
                if (container.getChildAt(0) == adView) {
                    return;
                }
                container.removeAllViewsInLayout();
            }
            container.addView(adView);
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
        // Clearing the field makes any later onRender a no-op.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
