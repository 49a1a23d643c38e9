/*
 * Loads one native feed ad and renders it into a host container. request starts the load, and
 * FeedListener receives the result. FeedListener keeps the first response in nativeResponse and
 * builds adView: a muted XNativeView when the response has a video URL, otherwise a
 * FeedNativeView. It registers the view for exposure and click reporting, then reports success.
 * onRender, handleClick, onPause, onResume and onDestroy all read these two public fields, so they
 * do nothing useful until a load has succeeded. After onDestroy clears the fields, they do nothing
 * again.
 */
package com.draralio.sdk.baidu.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.entity.YLAdEntity.Material;
import lib.track.core.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedRequest implements ThirdRequest {

    public NativeResponse nativeResponse;
    public View adView;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName adName, Context context) {
        // The manager is not kept; the SDK's results reach this instance only through the
        // FeedListener, which holds this request together with the caller's context, entity,
        // listener and bottom.
        new BaiduNativeManager(context, bottom.getPsid()).loadFeedAd(new RequestParameters.Builder().downloadAppConfirmPolicy(1).build(), new FeedListener(this, context, entity, listener, bottom));
    }

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup adContainer, YLInnerAdListener listener) {
    }

    @Override
    public void handleClick(View view) {
        // The SDK's click handling is called with true as the second argument. Before a load
        // succeeds, or after onDestroy, this does nothing.
        if (nativeResponse != null) {
            nativeResponse.handleClick(view, true);
        }
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup adContainer, YLInnerAdListener listener) {
        // Both fields are set together in onNativeLoad and cleared in onDestroy, so outside that
        // window rendering is skipped.
        if (nativeResponse != null && adView != null) {
            // The view type chosen at load time decides how the response is bound. FeedNativeView
            // takes the response as an XAdNativeResponse. XNativeView is given the item, rendered,
            // and told to use the download frame.
            if (adView instanceof FeedNativeView) {
                ((FeedNativeView) adView).setAdData((XAdNativeResponse) nativeResponse);
            } else if (adView instanceof XNativeView) {
                ((XNativeView) adView).setNativeItem(nativeResponse);
                ((XNativeView) adView).render();
                ((XNativeView) adView).setUseDownloadFrame(true);
            }
            // The view is detached from any other parent first, because Android's addView throws
            // if the child already has a parent.
            if (adView.getParent() != null && adView.getParent() != adContainer) {
                ((ViewGroup) adView.getParent()).removeViewInLayout(adView);
            }
            // This check comes after the detach, so with a null container adView is still removed
            // from its old parent but not placed anywhere.
            if (adContainer == null) return;
            // Gives a 16:9 height from the container's measured width, using integer division. For
            // example, 1080 * 9 / 16 = 607.
            int height = adContainer.getMeasuredWidth()*9/16;
            adContainer.setVisibility(View.VISIBLE);
            // If the container is empty, the view is added. If adView is already the first child,
            // neither branch runs and nothing is re-added.
            if (adContainer.getChildCount() == 0) {
                if (adView instanceof XNativeView) {
                    // A width of 0 means the container is not yet measured, so the screen width is
                    // used instead. For example, 720 * 9 / 16 = 405.
                    if (height == 0) {
                        height = FSScreen.getScreenWidth()*9/16;
                    }
                    // Only the video view gets an explicit match-parent width and a 16:9 height.
                    // FeedNativeView is added with default layout params.
                    adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, height);
                } else {
                    adContainer.addView(adView);
                }

            } else if (adContainer.getChildAt(0) != adView) {
                // Another view occupies the container, so every child is removed before adView is
                // added in the same way as for an empty container.
                adContainer.removeAllViewsInLayout();
                if (adView instanceof XNativeView) {
                    if (height == 0) {
                        height = FSScreen.getScreenWidth()*9/16;
                    }
                    adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, height);
                } else {
                    adContainer.addView(adView);
                }
            }
        }
    }

    @Override
    public void onPause(AdBottom bottom) {
        // Only the video view has playback to pause. A FeedNativeView is left alone.
        if (adView instanceof XNativeView) {
            ((XNativeView) adView).pause();
        }
    }

    @Override
    public void onResume(AdBottom bottom) {
        if (adView instanceof XNativeView) {
            ((XNativeView) adView).resume();
        }
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // Clearing the response first turns later handleClick and onRender calls into no-ops. The
        // video view is stopped before its reference is dropped.
        nativeResponse = null;
        if (adView instanceof XNativeView) {
            ((XNativeView) adView).stop();
        }
        adView = null;
    }

    /**
     * Carries the values captured by request so every SDK callback reports with the same bottom
     * alli and entity.
     */
    private class FeedListener implements BaiduNativeManager.FeedAdListener {

        private final BaiduFeedRequest request;
        private final Context context;
        private final YLAdEntity entity;
        private final YLInnerAdListener listener;
        private final AdBottom bottom;

        FeedListener(BaiduFeedRequest request, Context context, YLAdEntity entity, YLInnerAdListener listener, AdBottom bottom) {
            this.request = request;
            this.context = context;
            this.entity = entity;
            this.listener = listener;
            this.bottom = bottom;
        }

        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            // A null or empty result is reported as no ad.
            if (list == null || list.isEmpty()) {
                onNoAd(0, "empty ad list");
                return;
            }
            // Only the first response is used; any further responses in the list are ignored.
            request.nativeResponse = list.get(0);
            // A non-empty video URL selects the video view. In that case the entity's materials
            // are replaced by a single material built from the response's title, icon and
            // description.
            if (!TextUtils.isEmpty(request.nativeResponse.getVideoUrl())) {
                request.adView = new XNativeView(context);
                ((XNativeView) request.adView).setVideoMute(true);
                ArrayList<Material> materials = new ArrayList<>();
                Material material = new Material();
                material.setTitle(request.nativeResponse.getTitle());
                material.setIcon(request.nativeResponse.getIconUrl());
                // The subtitle falls back to the title when the description is empty. A response
                // with title "A" and an empty description gets subtitle "A".
                material.setSubTitle(TextUtils.isEmpty(request.nativeResponse.getDesc()) ? request.nativeResponse.getTitle() : request.nativeResponse.getDesc());
                materials.add(material);
                entity.setMaterials(materials);
            } else {
                request.adView = new FeedNativeView(context); // 初始化信息流容器
            }

            // The view is registered with the response before success is reported. Exposure and
            // SDK clicks then arrive through ViewInteractionListener.
            request.nativeResponse.registerViewForInteraction(request.adView, new ViewInteractionListener(this)); // 注册容器点击事件
            listener.onSuccess(bottom.getAlli(), false, entity);
            // The container-level click listener is attached after success has been reported.
            request.adView.setOnClickListener(new FeedClickListener(this)); // 代码容器点击事件
        }

        @Override
        public void onNativeFail(final int code, final String errorMsg) {
            // The failure is dispatched to the main thread through YLCoroutineScope. onNoAd, by
            // contrast, calls the listener directly on the callback's thread.
            YLCoroutineScope.instance.execute(Dispatcher.MAIN, new FeedErrorTask(this, code, errorMsg));
        }

        @Override
        public void onLpClosed() {

        }

        @Override
        public void onNoAd(int code, String errorMessage) {
            // Also reached from onNativeLoad with code 0 when the list is null or empty. Every
            // error in these files is reported with 1005.
            listener.onError(bottom.getAlli(), entity, 1005, "BD FeedRequest error , error code : " + code + ", error message : "+errorMessage);
        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        /**
         * Holds the failure code and message until the dispatcher runs the task on the main
         * thread.
         */
        private class FeedErrorTask implements Runnable {

            private final FeedListener feedListener;
            private final int code;
            private final String message;

            FeedErrorTask(FeedListener feedListener, int code, String message) {
                this.feedListener = feedListener;
                this.code = code;
                this.message = message;
            }

            @Override
            public void run() {
                feedListener.listener.onError(feedListener.bottom.getAlli(), feedListener.entity, 1005, "BD FeedRequest error , error code : " + code + " error message : " + message);
            }
        }

        /**
         * Reports the given code through onRenderError, using the same bottom alli and entity as
         * the other callbacks.
         */
        private class RenderErrorTask implements Runnable {

            private final FeedListener feedListener;
            private final int code;

            RenderErrorTask(FeedListener feedListener, int code) {
                this.feedListener = feedListener;
                this.code = code;
            }

            @Override
            public void run() {
                feedListener.listener.onRenderError(feedListener.bottom.getAlli(), feedListener.entity, 1005, "BD FeedRequest error , " + code);
            }
        }
    }

    /**
     * Forwards the SDK's exposure of the registered ad view as a show, and its click as a click.
     */
    private class ViewInteractionListener implements NativeResponse.AdInteractionListener {

        private final FeedListener feedListener;

        ViewInteractionListener(FeedListener feedListener) {
            this.feedListener = feedListener;
        }

        @Override
        public void onADExposed() {
            feedListener.listener.onShow(feedListener.bottom.getAlli(), false, feedListener.entity);
        }

        @Override
        public void onAdClick() {
            feedListener.listener.onClick(feedListener.bottom.getAlli(), false, feedListener.entity);
        }
    }

    /**
     * Handles clicks on the container view itself. Each click is first recorded by ClickTracker
     * and then passed to the response.
     */
    private class FeedClickListener implements View.OnClickListener {

        private final FeedListener feedListener;

        FeedClickListener(FeedListener feedListener) {
            this.feedListener = feedListener;
        }

        @Override
        public void onClick(View view) {
            ClickTracker.trackClick(view);
            // The response may already be cleared by onDestroy while the view is still clickable.
            // Here handleClick uses the one-argument form.
            if (feedListener.request.nativeResponse != null) {
                feedListener.request.nativeResponse.handleClick(view); // 代码容器点击上报
            }
        }
    }
}
