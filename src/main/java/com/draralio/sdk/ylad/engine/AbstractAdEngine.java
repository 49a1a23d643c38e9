/*
 * Runs the load of one ad position. request looks up the position's config by adName.value, picks
 * a unit, chooses an adapter by network code, and starts the load with the engine as listener.
 * onSuccess marks the load done and renders into the latest container. Public fields (bottom,
 * entity, thirdRequest, loaded, container) are the state shared with adapters and subclasses.
 * reset destroys the adapter request so the next request loads afresh, and onDestroy also drops
 * the container so a late success renders nothing. Failures before the load go to onError with the
 * negative codes; these are only logged unless a subclass overrides onError.
 */
package com.draralio.sdk.ylad.engine;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.baidu.ads.BaiduFeedRequest;
import com.draralio.sdk.baidu.ads.BaiduFullScreenRequest;
import com.draralio.sdk.baidu.ads.BaiduInterstitialRequest;
import com.draralio.sdk.baidu.ads.BaiduPortraitVideoRequest;
import com.draralio.sdk.baidu.ads.BaiduRewardVideoRequest;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.gdtlib.ThirdRequestFactory;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.service.AdConfigService;

import java.util.List;
import java.util.UUID;

/**
 * The ad of one position. request(container) finds the position's AdPageConfig, picks an ad unit
 * (AdBottom), builds the network's ThirdRequest for it and loads; on success the ad is rendered
 * into the container. The engine is the adapters' listener: subclasses override the event
 * methods to act on them.
 */
public abstract class AbstractAdEngine implements IYLAdEngine, YLInnerAdListener {

    /** The position has no ad config (or no ad unit in it). */
    public static final int ERROR_NO_CONFIG = -1;
    /** No adapter serves the ad unit's network code. */
    public static final int ERROR_NO_REQUEST = -2;
    /** Neither a container nor the manager's player container was given. */
    public static final int ERROR_NO_CONTAINER = -3;

    private static final String TAG = "YL_AD_ENGINE";

    public final YLAdConstants.AdName adName;
    /** A non-empty codeID picks the ad unit with that placement id. */
    public String codeID = "";
    /** Set by YLAdManager; used when request gets no container (player rolls). */
    public ViewGroup playerContainer;
    /**
     * One random id per engine; it stays the same across reset and reloads.
     */
    private final String reqID = UUID.randomUUID().toString();

    public ViewGroup container;
    public AdBottom bottom;
    public YLAdEntity entity;
    public ThirdRequest thirdRequest;
    /**
     * Set by onSuccess and cleared by reset. With thirdRequest non-null it tells a load in flight
     * apart from a finished one.
     */
    public boolean loaded;

    public AbstractAdEngine(YLAdConstants.AdName adName) {
        this.adName = adName;
    }

    /**
     * Loads once; while loading only the container is updated, and after a load each call renders
     * the loaded ad into the (new) container. reset() allows a new load.
     */
    @Override
    public void request(ViewGroup container) {
        // An explicit container wins over playerContainer. It is stored even during a load, so
        // onSuccess renders into the latest one.
        this.container = container != null ? container : playerContainer;
        // thirdRequest is set only once a load has started. Every early failure leaves it null, so
        // the next call starts over. Example: a call with no container ends in ERROR_NO_CONTAINER,
        // and a later call with one then loads.
        if (thirdRequest != null) {
            if (loaded && this.container != null) thirdRequest.onRender(bottom, this.container, this);
            return;
        }
        bottom = pickBottom(AdConfigService.service.getAdConfig(adName.value));
        // An entity is made even without a unit so onError has one to pass; its network code is
        // then 0.
        entity = new YLAdEntity(bottom == null ? 0 : bottom.getAlli());
        if (bottom == null) {
            onError(0, entity, ERROR_NO_CONFIG, "no ad config for " + adName.value);
            return;
        }
        // Checked before an adapter is built, so no request object is created for an ad that could
        // not be shown.
        if (this.container == null) {
            onError(bottom.getAlli(), entity, ERROR_NO_CONTAINER, "no container for " + adName.value);
            return;
        }
        thirdRequest = createRequest(bottom);
        if (thirdRequest == null) {
            onError(bottom.getAlli(), entity, ERROR_NO_REQUEST, "no request for alli " + bottom.getAlli());
            return;
        }
        // The adapter gets the container's context, which is why a container is required first.
        thirdRequest.request(this, bottom, entity, adName, this.container.getContext());
    }

    /**
     * The first ad unit of the config, or the one whose placement id is codeID.
     */
    public AdBottom pickBottom(AdPageConfig config) {
        if (config == null || config.getBottoms() == null) return null;
        List<AdBottom> bottoms = config.getBottoms();
        // Example: with units p1 and p2, an empty codeID picks p1 and codeID p2 picks p2. A codeID
        // matching neither returns null, which request reports as ERROR_NO_CONFIG.
        for (AdBottom b : bottoms) {
            if (codeID == null || codeID.isEmpty() || codeID.equals(b.getPsid())) return b;
        }
        return null;
    }

    /**
     * Chooses the adapter by network code: Baidu units use the 2000 series, whose last digits
     * follow the GDT codes of ThirdRequestFactory (2002 interstitial, 2003 full screen, 2005 feed
     * for FEED and portrait video otherwise, 2006 reward); every other code goes to GDT.
     */
    public ThirdRequest createRequest(AdBottom bottom) {
        switch (bottom.getAlli()) {
            case 2002:
                return new BaiduInterstitialRequest();
            case 2003:
                return new BaiduFullScreenRequest();
            case 2005:
                // Example: a 2005 unit under FEED gets the feed adapter; the same code under
                // RELATE gets the portrait video adapter.
                if (adName == YLAdConstants.AdName.FEED) return new BaiduFeedRequest();
                return new BaiduPortraitVideoRequest();
            case 2006:
                return new BaiduRewardVideoRequest();
            default:
                // A null from here makes request report ERROR_NO_REQUEST and keep thirdRequest
                // null.
                return ThirdRequestFactory.getInstance().createRequest(bottom, adName);
        }
    }

    @Override
    public void reset() {
        // The adapter is destroyed with the unit it loaded; bottom itself is kept until the next
        // request picks again.
        if (thirdRequest != null) thirdRequest.onDestroy(bottom);
        thirdRequest = null;
        loaded = false;
    }

    @Override
    public String getReqID() {
        return reqID;
    }

    @Override
    public void onDestroy() {
        // reset runs first so the adapter is freed. Clearing container then keeps onClose from
        // touching the old view.
        reset();
        container = null;
    }

    @Override
    public void onSuccess(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " loaded, alli " + alli);
        // Set even when there is no container, so a later request call can render the already
        // loaded ad.
        loaded = true;
        // Without a container the loaded ad waits for the next request call to render it.
        if (thirdRequest != null && container != null) thirdRequest.onRender(bottom, container, this);
    }

    @Override
    public void onError(int alli, YLAdEntity entity, int code, String msg) {
        FSLogcat.e(TAG, adName.value + " error " + code + ": " + msg);
    }

    @Override
    public void onRenderError(int alli, YLAdEntity entity, int code, String msg) {
        FSLogcat.e(TAG, adName.value + " render error " + code + ": " + msg);
    }

    @Override
    public void onShow(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " show");
    }

    @Override
    public void onClick(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " click");
    }

    /**
     * A closed ad leaves its container empty and hidden.
     */
    @Override
    public void onClose(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " close");
        // The container may already be cleared by onDestroy, so a late close does nothing.
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSkip(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " skip");
    }

    @Override
    public void onAdEmpty(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " empty");
    }

    @Override
    public void onVideoStart(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " video start");
    }

    @Override
    public void onVideoPause(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " video pause");
    }

    @Override
    public void onVideoResume(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " video resume");
    }

    @Override
    public void onVideoComplete(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " video complete");
    }

    @Override
    public void onVideoError(int alli, boolean cache, YLAdEntity entity) {
        FSLogcat.d(TAG, adName.value + " video error");
    }
}
