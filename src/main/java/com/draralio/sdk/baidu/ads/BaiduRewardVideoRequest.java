/*
 * Wraps a rewarded video ad. request resolves an Activity from the context and stores the entity.
 * It builds the ad with a listener that maps show, click, close, failure, download, completion and
 * skip to the inner listener, then sets the app sid and loads. Success is reported when the video
 * download finishes, while the SDK's loaded callback is empty. onRender shows the ad, or reports a
 * render error if none exists. onDestroy clears both references, and pause, resume and click
 * handling do nothing.
 */
package com.draralio.sdk.baidu.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

public class BaiduRewardVideoRequest implements ThirdRequest {

    private RewardVideoAd rewardVideoAd;
    private YLAdEntity entity;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName adName, Context context) {
        // The ad needs an Activity. If none can be found, the error is reported before any field
        // is assigned.
        final Activity activity = YLUIUtil.getActivityByContext(context);
        if (activity == null) {
            listener.onError(bottom.getAlli(), entity, 1005, "BD request error: context is not activity or can not find activity");
            return; // 必须为activity
        }
        this.entity = entity;

        rewardVideoAd = new RewardVideoAd(activity, bottom.getPsid(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                // One show event is reported as both a show and a video start.
                listener.onShow(bottom.getAlli(), false, entity);
                listener.onVideoStart(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdClick() {
                listener.onClick(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdClose(float playScale) {
                listener.onClose(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdFailed(String reason) {
                // Load failures and failed downloads both go to onError with code 1005 and a
                // reason in the message.
                listener.onError(bottom.getAlli(), entity, 1005, "BD onLoadFail error , error type : " + reason);
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Success waits for the video download rather than onAdLoaded.
                listener.onSuccess(bottom.getAlli(), false, entity);
            }

            @Override
            public void playCompletion() {
                listener.onVideoComplete(bottom.getAlli(), false, entity);
            }

            @Override
            public void onVideoDownloadFailed() {
                listener.onError(bottom.getAlli(), entity, 1005, "BD onLoadFail error , video load failed ");
            }

            @Override
            public void onAdSkip(float playScale) {
                listener.onSkip(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdLoaded() {
            }
        }, true);
        // The app sid is set after construction and before load is called.
        rewardVideoAd.setAppSid(bottom.getAppid());
        // 开始拉取广告
        rewardVideoAd.load();

    }

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup adContainer, YLInnerAdListener listener) {

    }

    @Override
    public void handleClick(View view) {

    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup adContainer, YLInnerAdListener listener) {
        // Shows whatever ad request created. With none, for example after a failed Activity lookup
        // or after onDestroy, a render error is reported with the stored entity.
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        } else {
            listener.onRenderError(bottom.getAlli(), entity, 1005, "BD render error~");
        }
    }

    @Override
    public void onPause(AdBottom bottom) {

    }

    @Override
    public void onResume(AdBottom bottom) {

    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // Only the references are cleared; no SDK teardown call is made here.
        entity = null;
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }
}
