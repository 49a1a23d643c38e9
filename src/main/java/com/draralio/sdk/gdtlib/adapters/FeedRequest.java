/*
 * Fetches one unified native ad, copies its title, icon and description into a single Material on
 * the entity, and reports load, exposure, click and errors to the YLInnerAdListener.
 * proxyDirectUIClick records the host views that count as clicks. onRender wraps the ad in one
 * NativeAdContainer, binds it once, and then only moves that container into whatever container it
 * is given. onDestroy releases the ad data and forgets the container, after which onRender does
 * nothing until a new load.
 */
package com.draralio.sdk.gdtlib.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.entity.YLAdEntity.Material;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通自渲染信息流
 * Loads one self-rendered native ad, fills the entity's materials from it and binds it into a
 * NativeAdContainer that onRender makes the container's only child.
 */
public class FeedRequest extends AbstractGdtRequest {

    /**
     * Set when a load succeeds; onRender returns early while it is null.
     */
    public NativeUnifiedADData adData;
    /**
     * Created and bound on the first onRender and reused afterwards, so later calls only move it
     * between containers.
     */
    public NativeAdContainer adContainer;
    public List<View> clickViews;

    public FeedRequest(String appId) {
        super(appId);
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom adBottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        // With no listener there is no one to report to, so the request stops after logging.
        if (listener == null) {
            FSLogcat.e("YL_AD_GDT:", "listener can not be null");
            return;
        }
        try {
            // Probing the class by name turns an absent ad library into an error callback instead
            // of a class-loading failure at the constructor below.
            Class.forName("com.qq.e.ads.nativ.NativeUnifiedAD");
        } catch (ClassNotFoundException e) {
            listener.onError(adBottom.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        new NativeUnifiedAD(context, appId, adBottom.getPsid(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // loadData(1) asks for one ad, and only the first is used; an empty answer is
                // reported as empty, not as an error.
                if (ads == null || ads.isEmpty()) {
                    listener.onAdEmpty(adBottom.getAlli(), false, entity);
                    return;
                }
                adData = ads.get(0);
                ArrayList<Material> materials = new ArrayList<>();
                Material material = new Material();
                material.setTitle(adData.getTitle());
                material.setIcon(adData.getIconUrl());
                // An ad with no description repeats its title as the subtitle.
                material.setSubTitle(TextUtils.isEmpty(adData.getDesc()) ? adData.getTitle() : adData.getDesc());
                materials.add(material);
                entity.setMaterials(materials);
                adData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        listener.onShow(adBottom.getAlli(), false, entity);
                    }

                    @Override
                    public void onADClicked() {
                        listener.onClick(adBottom.getAlli(), false, entity);
                    }

                    @Override
                    public void onADError(AdError error) {
                        listener.onRenderError(adBottom.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });
                // Reported only after the materials and the event listener are set, so the
                // listener sees a filled entity.
                listener.onSuccess(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onNoAD(AdError error) {
                listener.onError(adBottom.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }
        }).loadData(1);
    }

    /**
     * The host's own views of the ad (drawn from the materials) that count as ad clicks.
     */
    @Override
    public void proxyDirectUIClick(List<View> clickableViewList, ViewGroup container, YLInnerAdListener adListener) {
        clickViews = clickableViewList;
    }

    @Override
    public void onRender(AdBottom adBottom, ViewGroup container, YLInnerAdListener listener) {
        if (container == null || adData == null)
            return;
        if (adContainer == null) {
            adContainer = new NativeAdContainer(container.getContext());
            // clickViews is read only here, so proxyDirectUIClick must come before the first
            // onRender to take effect.
            adData.bindAdToView(container.getContext(), adContainer, null, clickViews);
        }
        ViewParent parent = adContainer.getParent();
        // A container still attached elsewhere is detached first, since a View can have only one
        // parent.
        if (parent != null && parent != container) {
            ((ViewGroup) parent).removeViewInLayout(adContainer);
        }
        container.setVisibility(View.VISIBLE);
        if (container.getChildCount() != 0) {
            // Already showing this ad: nothing more to do beyond the visibility set above.
            if (container.getChildAt(0) == adContainer) return;
            // Any other content is cleared so the ad becomes the only child.
            container.removeAllViewsInLayout();
        }
        container.addView(adContainer, ViewGroup.LayoutParams.MATCH_PARENT, getAdHeight());
    }

    /**
     * The feed ad is as high as its content.
     */
    public int getAdHeight() {
        // Public and not final, so a subclass can return a fixed pixel height for onRender to use.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onPause(AdBottom adBottom) {

    }

    @Override
    public void onResume(AdBottom adBottom) {

    }

    @Override
    public void onDestroy(AdBottom adBottom) {
        // Destroying and dropping the data makes later onRender calls return early.
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
        adContainer = null;
    }
}
