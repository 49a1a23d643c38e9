/*
 * Wraps a full-screen video ad. request resolves an Activity from the context and builds the ad
 * with a listener that maps each SDK event to the inner listener. It then sets the app sid and
 * starts loading. Success is reported when the video download finishes, while the SDK's loaded
 * callback is left empty. onRender shows the ad, or reports a render error when none exists.
 * onDestroy only drops the references, and pause, resume and click handling do nothing.
 */
package com.draralio.sdk.baidu.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

public class BaiduFullScreenRequest implements ThirdRequest {

    private FullScreenVideoAd fullScreenAd;
    private YLAdEntity entity;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName adName, Context context) {
        // The ad needs an Activity. If none can be found, an error is reported and neither field
        // is changed.
        final Activity activity = YLUIUtil.getActivityByContext(context);
        if (activity == null) {
            listener.onError(bottom.getAlli(), entity, 1005, "BD request error: context is not activity or can not find activity");
            return; // 必须为activity
        }
        this.entity = entity;
        fullScreenAd = new FullScreenVideoAd(activity, bottom.getPsid(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                // A single show event produces both onShow and onVideoStart.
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
                listener.onError(bottom.getAlli(), entity, 1005, "BD FullScreenVideo error , error type : " + reason);
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Success is tied to the video download finishing, not to onAdLoaded.
                listener.onSuccess(bottom.getAlli(), false, entity);
            }

            @Override
            public void playCompletion() {
                listener.onVideoComplete(bottom.getAlli(), false, entity);
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed download is reported as an error with the same 1005 code as onAdFailed.
                listener.onError(bottom.getAlli(), entity, 1005, "BD FullScreenVideo error , video load failed ");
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
        fullScreenAd.setAppSid(bottom.getAppid());
        // 开始拉取广告
        fullScreenAd.load();

    }

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup adContainer, YLInnerAdListener listener) {

    }

    @Override
    public void handleClick(View view) {

    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup adContainer, YLInnerAdListener listener) {
        // The ad is shown if one has been created. If request never created one, or onDestroy
        // cleared it, a render error is reported instead, and the entity is null once onDestroy
        // has run.
        if (fullScreenAd != null) {
            fullScreenAd.show();
        } else {
            listener.onRenderError(bottom.getAlli(), entity, 1005, "BD fullScreenVideoAd render error~");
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
        // Only the references are dropped; no SDK cleanup call is made here.
        entity = null;
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }
}
