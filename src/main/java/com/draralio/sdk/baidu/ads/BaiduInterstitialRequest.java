/*
 * Wraps an interstitial ad. request stores the entity, creates the ad for the bottom's psid, and
 * attaches a listener. That listener maps ready, present, click, dismiss and failure to the inner
 * listener's success, show, click, close and error. It then sets the app sid and starts loading.
 * onRender shows the ad or reports a render error. onDestroy destroys the ad and clears both
 * fields, and the other callbacks do nothing.
 */
package com.draralio.sdk.baidu.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

public class BaiduInterstitialRequest implements ThirdRequest {

    private InterstitialAd interstitialAd;
    private YLAdEntity entity;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName adName, Context context) {
        // The entity is stored so onRender can report a render error against it.
        this.entity = entity;
        interstitialAd = new InterstitialAd(context, bottom.getPsid());
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                // Success is reported only once the SDK says the ad is ready to show.
                listener.onSuccess(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                listener.onClick(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdPresent() {
                listener.onShow(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdDismissed() {
                listener.onClose(bottom.getAlli(), false, entity);
            }

            @Override
            public void onAdFailed(String reason) {
                listener.onError(bottom.getAlli(), entity, 1005, "BD Interstitial error , error type : " + reason);
            }
        });
        // The app sid is set before loadAd is called.
        interstitialAd.setAppSid(bottom.getAppid());
        // 拉取广告并准备就绪
        interstitialAd.loadAd();

    }

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup adContainer, YLInnerAdListener listener) {

    }

    @Override
    public void handleClick(View view) {

    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup adContainer, YLInnerAdListener listener) {
        // After onDestroy the ad is null, so a later render reports an error against the cleared
        // entity.
        if (interstitialAd != null) {
            interstitialAd.showAd();
        } else {
            listener.onRenderError(bottom.getAlli(), entity, 1005, "BD InterstitialAd render error~");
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
        entity = null;
        if (interstitialAd != null) {
            // The SDK ad is destroyed before its reference is dropped, so a later onRender falls
            // into the error branch.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
