/*
 * Starts a GDT native express load for one full-width, auto-height ad with muted video autoplay.
 * The load goes through NativeExpressAdListener, which stores the resulting view in expressView.
 * onRender then attaches that view to a container, binds the download confirm dialog and renders
 * it. onDestroy releases the view. The usual order is request, then wait for onSuccess, then
 * onRender. Before a view is stored, onRender does nothing.
 */
package com.draralio.sdk.gdtlib.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * 广点通-二合一信息请求
 *
 */
public class NativeExpressRequest extends AbstractGdtRequest {

    /**
     * Filled by NativeExpressAdListener.onADLoaded, not by this class. Null again after onDestroy.
     */
    public NativeExpressADView expressView;

    public NativeExpressRequest(String appId) {
        super(appId);
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom adBottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        if (listener == null) {
            FSLogcat.e("YL_AD_GDT:", "listener can not be null");
            return;
        }
        // Same runtime check for the SDK as in the banner adapter, reported as error 1002.
        try {
            Class.forName("com.qq.e.ads.nativ.NativeExpressAD");
        } catch (ClassNotFoundException e) {
            listener.onError(adBottom.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }

        // Unlike the banner, the context is passed as it is, without resolving an Activity.
        NativeExpressAD adLoader = new NativeExpressAD(context,
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                appId, adBottom.getPsid(), new NativeExpressAdListener(this, listener, adBottom, entity));
        // The numeric autoplay and play policies are passed to the SDK as given.
        adLoader.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        adLoader.setVideoPlayPolicy(1);
        // Asks for a single ad. The listener keeps only the first view in any case.
        adLoader.loadAD(1);
        FSLogcat.d("YL_AD_GDT:", "gdt express loading。。。");
    }

    @Override
    public void onRender(AdBottom adBottom, ViewGroup container, YLInnerAdListener listener) {
        if (container == null)
            return;
        View view = expressView;
        if (view != null) {
            bindDownloadConfirm(container.getContext(), expressView);
            ViewParent parent = view.getParent();
            if (parent != null && parent != container) {
                ((ViewGroup) parent).removeViewInLayout(view);
            }
            container.setVisibility(View.VISIBLE);
            // The container is cleared and refilled only when the express view is not already its
            // first child. Other children stay in place otherwise.
            if (container.getChildCount() != 0) {
                if (container.getChildAt(0) != view) {
                    container.removeAllViewsInLayout();
                    container.addView(view);
                }
            } else {
                container.addView(view);
            }
            // Runs on every onRender, even when the view was already attached. The result arrives
            // through onRenderSuccess or onRenderFail.
            expressView.render();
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
        if (expressView != null) {
            // Destroys the view, then removes its media listener, then clears the field so a later
            // onRender does nothing.
            expressView.destroy();
            expressView.setMediaListener(null);
            expressView = null;
            FSLogcat.d("YL_AD_GDT:", "gdt destroy");
        }
    }
}
