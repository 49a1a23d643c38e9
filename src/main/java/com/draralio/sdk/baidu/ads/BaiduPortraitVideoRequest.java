/*
 * Loads a full-screen portrait video ad and plays it inside a host container. request asks for an
 * ad sized to the screen. On load it stores the first response, writes a single material into the
 * entity and reports success. onRender creates one FeedPortraitVideoView on first use, binds the
 * response and forwards playback events. It fills the container with the view and starts playing,
 * then pauses if the view's top lies outside the upper half of the screen. onResume resumes only
 * inside that same band, and onDestroy stops the view and clears the response and view.
 */
package com.draralio.sdk.baidu.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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

public class BaiduPortraitVideoRequest implements ThirdRequest {

    private YLAdEntity entity;
    private NativeResponse nativeResponse;
    private FeedPortraitVideoView videoView;
    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName adName, Context context) {
        this.entity = entity;
        // The requested size is the full screen width and height.
        new BaiduNativeManager(context, bottom.getPsid()).loadPortraitVideoAd(new RequestParameters.Builder().setWidth(FSScreen.getScreenWidth()).setHeight(FSScreen.getScreenHeight()).downloadAppConfirmPolicy(1).build(), new BaiduNativeManager.PortraitVideoAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty result is reported as no ad.
                if (list == null || list.isEmpty()) {
                    // Code 0 is passed so the empty result is reported through the same no-ad
                    // error path.
                    onNoAd(0, "empty ad list");
                    return;
                }
                nativeResponse = list.get(0);
                ArrayList<Material> materials = new ArrayList<>();
                Material material = new Material();
                material.setTitle(nativeResponse.getTitle());
                material.setIcon(nativeResponse.getIconUrl());
                // The description is used as the subtitle as-is, with no fallback to the title.
                material.setSubTitle(nativeResponse.getDesc());
                materials.add(material);
                entity.setMaterials(materials);
                // Only the response is stored here; the view is created later, in onRender.
                listener.onSuccess(bottom.getAlli(), false, entity);
            }

            @Override
            public void onNativeFail(int code, String msg) {
                listener.onError(bottom.getAlli(), entity, 1005, "BD onLoadFail error , error code : " + code + " error message : " + msg);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onAdClick() {
               // Clicks reported by the SDK go straight to the inner listener.
               listener.onClick(bottom.getAlli(), false, entity);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int code, String errorMessage) {
                listener.onError(bottom.getAlli(), entity, 1005, "BD onNoAd error , error code : " + code + " error message : " + errorMessage);
            }
        });
    }

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup adContainer, YLInnerAdListener listener) {

    }

    @Override
    public void handleClick(View view) {
        // Delegates to the SDK's click handling with true as the second argument. This does
        // nothing before a load succeeds or after onDestroy.
        if (nativeResponse != null) {
            nativeResponse.handleClick(view, true);
        }
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup adContainer, YLInnerAdListener listener) {
        if (adContainer == null) return;
        // Rendering needs a loaded response. After onDestroy this returns until a new load
        // succeeds.
        if (entity == null || nativeResponse == null) return;
        // The view is built only once and reused by later renders. Its playback callbacks
        // therefore keep the listener passed to the first onRender.
        if (videoView == null) {
            videoView = new FeedPortraitVideoView(adContainer.getContext());
            videoView.setAdData((XAdNativeResponse) nativeResponse);   // 设置广告数据
            videoView.setShowProgress(true);
            videoView.setProgressHeightInDp(1);
            videoView.setFeedPortraitListener(new IFeedPortraitListener() {
                @Override
                public void playCompletion() {
                    // These callbacks report with the entity's own alli, not the bottom's, and
                    // read the entity field at the time each event fires.
                    listener.onVideoComplete(entity.getAlli(), false, entity);
                }

                @Override
                public void playPause() {
                    listener.onVideoPause(entity.getAlli(), false, entity);
                }

                @Override
                public void playResume() {
                    listener.onVideoResume(entity.getAlli(), false, entity);
                }

                @Override
                public void playError() {
                    listener.onVideoError(entity.getAlli(), false, entity);
                }

                @Override
                public void pauseBtnClick() {

                }

                @Override
                public void playRenderingStart() {
                    // The first rendered frame counts as both a show and a video start.
                    listener.onShow(entity.getAlli(), false, entity);
                    listener.onVideoStart(entity.getAlli(), false, entity);
                }
            });
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.trackClick(view);
                    // onDestroy clears the response while the view may still be on screen.
                    if (nativeResponse != null) nativeResponse.handleClick(videoView);
                }
            });
        }
        // The view is detached from any other parent first, because Android's addView throws if
        // the child already has a parent.
        if (videoView.getParent() != null && videoView.getParent() != adContainer) {
            ((ViewGroup) videoView.getParent()).removeViewInLayout(videoView);
        }
        adContainer.setVisibility(View.VISIBLE);
        // Both branches end with videoView as the container's only child at match-parent size. If
        // it was already a child, it is removed and added again.
        if (adContainer.getChildCount() == 0) {
            adContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            adContainer.removeAllViewsInLayout();
            adContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Playback starts immediately. The visibility check below may pause it again.
        videoView.play();

        // Posted so the position is read on a later main-thread pass, after the view has been
        // added to the container.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                int [] location = new int[2];
                videoView.getLocationOnScreen(location);
                // Pauses when the view's top is below the middle of the screen or above its top
                // edge. With a screen height of 2340 the middle is 1170, so a top of 1500 or -10
                // pauses, and a top of 400 keeps playing.
                if (location[1] > (FSScreen.getScreenHeight() / 2) || location[1] < 0) {
                    videoView.pause();
                }
            }
        });
    }

    @Override
    public void onPause(AdBottom bottom) {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume(AdBottom bottom) {
        if (videoView != null) {
            int [] location = new int[2];
            videoView.getLocationOnScreen(location);
            // Resumes only when 0 <= top < half the screen height. A top exactly at the middle
            // (1170 of 2340) was not paused by the post check but is not resumed here either.
            if (location[1] < (FSScreen.getScreenHeight() / 2) && location[1] >= 0) {
                videoView.resume();
            }
        }
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // Clearing the response makes onRender return early and the click listener skip reporting.
        // The view is stopped before its reference is dropped.
        nativeResponse = null;
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
    }
}
