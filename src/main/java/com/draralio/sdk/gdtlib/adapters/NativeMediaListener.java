package com.draralio.sdk.gdtlib.adapters;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 模板广告视频播放回调
 */
public class NativeMediaListener implements NativeExpressMediaListener {

    /**
     * Supplies the listener, adBottom and entity for every forwarded event.
     */
    public final NativeExpressAdListener outer;

    public NativeMediaListener(NativeExpressAdListener adListener) {
        this.outer = adListener;
    }

    @Override
    public void onVideoLoading(NativeExpressADView paramNativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView paramNativeExpressADView, long paramLong) {
    }

    /**
     * Only start, pause, complete and error are forwarded; the other video callbacks are ignored.
     */
    @Override
    public void onVideoStart(NativeExpressADView paramNativeExpressADView) {
        outer.listener.onVideoStart(outer.bottom.getAlli(), false, outer.entity);
    }

    @Override
    public void onVideoPause(NativeExpressADView paramNativeExpressADView) {
        outer.listener.onVideoPause(outer.bottom.getAlli(), false, outer.entity);
    }

    @Override
    public void onVideoComplete(NativeExpressADView paramNativeExpressADView) {
        outer.listener.onVideoComplete(outer.bottom.getAlli(), false, outer.entity);
    }

    @Override
    public void onVideoError(NativeExpressADView paramNativeExpressADView, AdError paramAdError) {
        // The AdError details are dropped; the listener only learns that an error happened.
        outer.listener.onVideoError(outer.bottom.getAlli(), false, outer.entity);
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView paramNativeExpressADView) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView paramNativeExpressADView) {
    }

    @Override
    public void onVideoInit(NativeExpressADView paramNativeExpressADView) {
    }

    @Override
    public void onVideoCached(NativeExpressADView paramNativeExpressADView) {
    }
}
