/*
 * Holds both the encrypted text and the decoded config object. AdConfigService.init takes this
 * entity, and setRealData is the only way to attach decoded data after parsing.
 */
package com.draralio.sdk.ylad.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The ad config answer (Gson): data is the AES text from the server, realData what it decrypts to.
 * realData is kept in the cached JSON.
 */
public class YLAdConfigEntity {
    private String data;
    private Data realData;

    public String getData() {
        return data;
    }

    public Data getRealData() {
        return realData;
    }

    public void setRealData(Data realData) {
        this.realData = realData;
    }

    /**
     * Decoded config; each field is whatever Gson found, so any list or object here is null when
     * its key is absent.
     */
    public static class Data {
        private List<AdPageConfig> ad_list;
        private int feed_play;
        private AdClickConfig adClickConfig;
        private AdShowConfig adShowConfig;
        private AdSplashConfig adSplashConfig;
        private ArrayList<TradeConfig> tradeCodes;
        private SkipAdConfig skipAdConfig;
        private List<AppConfigEntity> appConfigs;
        private OutAdConfig outConfig;

        public List<AdPageConfig> getAd_list() {
            return ad_list;
        }

        public int getFeed_play() {
            return feed_play;
        }

        public AdClickConfig getAdClickConfig() {
            return adClickConfig;
        }

        public AdShowConfig getAdShowConfig() {
            return adShowConfig;
        }

        public AdSplashConfig getAdSplashConfig() {
            return adSplashConfig;
        }

        /**
         * Kept as an ArrayList to match the return type of AdConfigService.getTradeCode.
         */
        public ArrayList<TradeConfig> getTradeCodes() {
            return tradeCodes;
        }

        public SkipAdConfig getSkipAdConfig() {
            return skipAdConfig;
        }

        /**
         * Returns the stored list itself, typed as a Collection, so callers can iterate it but
         * cannot index it without a cast.
         */
        public Collection<AppConfigEntity> getAppConfigs() {
            return appConfigs;
        }

        public OutAdConfig getOutConfig() {
            return outConfig;
        }
    }
}
