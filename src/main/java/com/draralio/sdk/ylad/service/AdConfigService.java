/*
 * Single entry point to the ad config. service is one AdConfigManager shared by every caller,
 * created when the interface is first used. Lookups by position can return null, and YLAdManager
 * checks for that before it reads mark_pos or spacing.
 */
package com.draralio.sdk.ylad.service;

import android.util.SparseArray;

import com.draralio.sdk.ylad.config.AdConfigManager;
import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.AdShowConfig;
import com.draralio.sdk.ylad.entity.AdSplashConfig;
import com.draralio.sdk.ylad.entity.AppConfigEntity;
import com.draralio.sdk.ylad.entity.OutAdConfig;
import com.draralio.sdk.ylad.entity.SkipAdConfig;
import com.draralio.sdk.ylad.entity.TradeConfig;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;

import java.util.ArrayList;

/**
 * The SDK's ad config: fetched, cached and looked up by position.
 */
public interface AdConfigService {

    AdConfigService service = new AdConfigManager();

    void initAdConfigFromCache();

    void refreshAdConfig(String sid);

    void requestAdConfig(String sid);

    boolean init(YLAdConfigEntity entity);

    ArrayList<TradeConfig> getTradeCode();

    SkipAdConfig getSkipAdConfig();

    OutAdConfig getOutAdConfig();

    AdPageConfig getAdConfig(String position);

    /**
     * Keys are list indexes in ascending order, each mapped to an AdMarkNum; YLAdManager skips
     * negative keys.
     */
    SparseArray<AdMarkNum> getMarkPos(String position);

    AppConfigEntity getAppConfigByID(String pkg);

    AdClickConfig getAdClickConfig();

    AdShowConfig getAdShowConfig();

    AdSplashConfig getAdSplashConfig();

    /**
     * Answers an int, although AdIDConfig stores style as text.
     */
    int getStyle(String position, String mediaTypeID);

    int getPlayerStyle();
}
