/*
 * Loads a GDT rewarded video and relays its callbacks to the SDK's inner ad listener. request
 * checks the listener and, by reflection, that the GDT SDK is on the classpath. It then builds a
 * RewardVideoAD whose listener forwards load, show, exposure, click, completion, close and error
 * to the YLInnerAdListener, and starts loading. onRender later shows the loaded ad on the
 * container's Activity. onDestroy drops the ad and the entity, after which onRender reports a
 * render error.
 */
package com.draralio.sdk.gdtlib.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.Map;

/**
 * 广点通激励视频
 * The SDK plays the video over the Activity, so onRender only shows it.
 */
public class RewardVideoRequest extends AbstractGdtRequest {

    /**
     * Set by request and read by onRender; null before any request and after onDestroy.
     */
    public RewardVideoAD rewardVideoAD;
    /**
     * Kept so onRender can pass the same entity to onRenderError.
     */
    public YLAdEntity entity;

    public RewardVideoRequest(String appId) {
        super(appId);
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom adBottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        // Without a listener nobody could hear the result, so the request stops with only a log
        // line.
        if (listener == null) {
            FSLogcat.e("YL_AD_GDT:", "listener can not be null");
            return;
        }
        // Looking the class up first turns an absent GDT SDK into an onError with code 1002,
        // rather than a NoClassDefFoundError when the ad is built.
        try {
            Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD");
        } catch (ClassNotFoundException e) {
            listener.onError(adBottom.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        this.entity = entity;
        rewardVideoAD = new RewardVideoAD(context, adBottom.getPsid(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // onADLoad is the success signal, so onSuccess fires without waiting for
                // onVideoCached, which does nothing.
                listener.onSuccess(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                // The show callback maps to onVideoStart, while the exposure callback below maps
                // to onShow.
                listener.onVideoStart(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onADExpose() {
                listener.onShow(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward is only written to the log; no listener call is made for it.
                FSLogcat.d("YL_AD_GDT:", "gdt reward " + map);
            }

            @Override
            public void onADClick() {
                listener.onClick(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onADClose() {
                listener.onClose(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onError(AdError error) {
                // Load and play errors share code 1002 with the absent-SDK case; the GDT values go
                // into the text as "code:N  msg:M".
                listener.onError(adBottom.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Shows on the container's Activity; without one (or after onDestroy) a render error is
     * reported.
     */
    @Override
    public void onRender(AdBottom adBottom, ViewGroup container, YLInnerAdListener listener) {
        // getActivity from the base class resolves the container's Context; a null container gives
        // a null Activity and so a render error.
        Activity activity = getActivity(container == null ? null : container.getContext());
        if (rewardVideoAD != null && activity != null) {
            rewardVideoAD.showAD(activity);
        } else {
            listener.onRenderError(adBottom.getAlli(), entity, 1002, "gdt reward video render error");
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
        entity = null;
        rewardVideoAD = null;
    }
}
