/*
 * Relays the start, pause, complete and error video events of an express ad view to the inner
 * listener. It uses the listener, slot and entity held by the NativeExpressAdListener that created
 * it, and ignores the other media events.
 */
package com.draralio.sdk.gdtlib.adapters;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 模板广告视频播放回调
 */
public class NativeMediaListener implements NativeExpressMediaListener {

    /**
     * The owning load listener, which is the only route to the inner listener, slot and entity.
     */
    public final NativeExpressAdListener adListener;

    public NativeMediaListener(NativeExpressAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {
    }

    @Override
    public void onVideoReady(NativeExpressADView view, long duration) {
    }

    @Override
    public void onVideoStart(NativeExpressADView view) {
        adListener.listener.onVideoStart(adListener.bottom.getAlli(), false, adListener.entity);
    }

    @Override
    public void onVideoPause(NativeExpressADView view) {
        adListener.listener.onVideoPause(adListener.bottom.getAlli(), false, adListener.entity);
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
        adListener.listener.onVideoComplete(adListener.bottom.getAlli(), false, adListener.entity);
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
        // The AdError details are dropped, and only the fact of the error is reported.
        adListener.listener.onVideoError(adListener.bottom.getAlli(), false, adListener.entity);
    }

    /**
     * The page, init, cache, loading and ready events are received but not forwarded.
     */
    @Override
    public void onVideoPageOpen(NativeExpressADView view) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {
    }

    @Override
    public void onVideoInit(NativeExpressADView view) {
    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
    }
}
