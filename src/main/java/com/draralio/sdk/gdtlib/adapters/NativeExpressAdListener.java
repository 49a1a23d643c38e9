/*
 * Turns the SDK's load and interaction callbacks for one native express load into inner listener
 * calls, tagged with the slot's alli code. On a successful load it puts the view into the owning
 * request's expressView and attaches a NativeMediaListener. That media listener reads this
 * object's public fields to report video events.
 */
package com.draralio.sdk.gdtlib.adapters;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

/**
 * 模板广告加载与交互回调
 */
public class NativeExpressAdListener implements NativeExpressAD.NativeExpressADListener {

    /**
     * Public so NativeMediaListener can reach the listener, slot and entity through this object.
     */
    public final YLInnerAdListener listener;
    public final AdBottom bottom;
    public final YLAdEntity entity;
    public final NativeExpressRequest request;

    public NativeExpressAdListener(NativeExpressRequest request, YLInnerAdListener listener, AdBottom bottom, YLAdEntity entity) {
        this.request = request;
        this.listener = listener;
        this.bottom = bottom;
        this.entity = entity;
    }

    @Override
    public void onNoAD(AdError error) {
        // The message takes the form "code:<n>  msg:<text>", with two spaces between the parts.
        listener.onError(bottom.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // A null or empty list is reported through onAdEmpty rather than as an error.
        if (adList == null || adList.isEmpty()) {
            listener.onAdEmpty(bottom.getAlli(), false, entity);
        } else {
            // Only the first view is kept and any others are ignored. This replaces any view left
            // from an earlier load, which is destroyed first.
            if (request.expressView != null) request.expressView.destroy();
            request.expressView = adList.get(0);
            request.expressView.setMediaListener(new NativeMediaListener(this));
            listener.onSuccess(bottom.getAlli(), false, entity);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        // Render failures use a separate callback from load errors. A successful render reports
        // nothing, and the exposure callback reports the show.
        listener.onRenderError(bottom.getAlli(), entity, 1002, "gdt render error!");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        listener.onShow(bottom.getAlli(), false, entity);
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        listener.onClick(bottom.getAlli(), false, entity);
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        listener.onClose(bottom.getAlli(), false, entity);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

}
