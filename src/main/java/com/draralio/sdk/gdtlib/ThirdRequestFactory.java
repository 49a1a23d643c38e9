/*
 * Picks a GDT request adapter for one ad slot and passes the slot's app id to that adapter's
 * constructor. createRequest first switches on the slot's alli code, 1000 to 1007. Any other code
 * goes to createByFallback, which chooses by ad name instead and can return null. Every caller
 * shares one factory instance, kept in the nested holder class.
 */
package com.draralio.sdk.gdtlib;

import com.draralio.sdk.gdtlib.adapters.BannerRequest;
import com.draralio.sdk.gdtlib.adapters.FeedRequest;
import com.draralio.sdk.gdtlib.adapters.FullScreenRequest;
import com.draralio.sdk.gdtlib.adapters.InterstitialRequest;
import com.draralio.sdk.gdtlib.adapters.NativeExpressRequest;
import com.draralio.sdk.gdtlib.adapters.RewardVideoRequest;
import com.draralio.sdk.gdtlib.adapters.SplashRequest;
import com.draralio.sdk.gdtlib.adapters.VerticalFeedRequest;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;

/**
 * GDT请求创建工厂
 */
public class ThirdRequestFactory {

    /**
     * Hands back the holder's constant, which the JVM creates when the holder class is first
     * initialised, so the factory is built once.
     */
    public static ThirdRequestFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final ThirdRequestFactory INSTANCE = new ThirdRequestFactory();

        public static ThirdRequestFactory getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Used only for alli codes outside 1000–1007. adBottom must not be null. A null adName throws
     * NullPointerException at the switch. Names not listed here return null.
     */
    private ThirdRequest createByFallback(AdBottom adBottom, YLAdConstants.AdName adName) {
        switch (adName) {
            case SPLASH:
                return new SplashRequest(adBottom.getAppid());
            case PRE_PLAYER:
            case POST_PLAYER:
            case PAUSE_PLAYER:
            case BANNER:
            case FEED:
                return new NativeExpressRequest(adBottom.getAppid());
            case REWARD_VIDEO:
            case REWARD_VIDEO2:
            case REWARD_VIDEO3:
            case REWARD_VIDEO4:
            case REWARD_VIDEO5:
                return new RewardVideoRequest(adBottom.getAppid());
            case FULL_SCREEN:
                return new FullScreenRequest(adBottom.getAppid());
            case SCREEN_LOCK:
            case FEED_VERTICAL:
                // SCREEN_LOCK and FEED_VERTICAL also depend on the alli code. For example,
                // FEED_VERTICAL with alli 21 gives VerticalFeedRequest, and with 22 or 29 gives
                // NativeExpressRequest. Any other code hits the break and returns null.
                if(adBottom.getAlli() == 29) return new NativeExpressRequest(adBottom.getAppid());
                if(adBottom.getAlli() == 22) return new NativeExpressRequest(adBottom.getAppid());
                if(adBottom.getAlli() == 21) return new VerticalFeedRequest(adBottom.getAppid());
                break;
            case FEED_INTERSTITIAL:
            case VERTICAL_INTERSTITIAL:
            case PLAYER_INTERSTITIAL:
            case H5_INTERSTITIAL:
                return new InterstitialRequest(adBottom.getAppid());
            case EXPRESS_BANNER:
                return new BannerRequest(adBottom.getAppid());
        }
        return null;
    }

    /**
     * Codes 1004 and 1007 share the native express adapter, and 1005 depends on the ad name. For
     * example, alli 1005 with FEED builds a FeedRequest, while 1005 with any other name, null
     * included, builds a VerticalFeedRequest.
     */
    public ThirdRequest createRequest(AdBottom adBottom, YLAdConstants.AdName adName) {
        String appId = adBottom.getAppid();
        switch (adBottom.getAlli()) {
            case 1000:
                return new SplashRequest(appId);
            case 1001:
                return new BannerRequest(appId);
            case 1002:
                return new InterstitialRequest(appId);
            case 1003:
                return new FullScreenRequest(appId);
            case 1005:
                if (adName == YLAdConstants.AdName.FEED)
                    return new FeedRequest(appId);
                return new VerticalFeedRequest(appId);
            case 1006:
                return new RewardVideoRequest(appId);
            case 1004:
            case 1007:
                return new NativeExpressRequest(appId);
            default:
                // Unknown codes defer to the name-based mapping, so this method can return null.
                return createByFallback(adBottom, adName);
        }
    }
}
