/*
 * Names the SDK's ad places. Each place's value is the key under which AbstractAdEngine looks up
 * the place's ad config, and its identity decides which adapter serves network code 2005.
 */
package com.draralio.sdk.ylad.constant;

/**
 * Ad constants of the SDK.
 */
public class YLAdConstants {

    /**
     * Ad places; value is the "position" the ad config server uses for the place. Feed positions
     * may carry a channel id after FEED.value, and FEED_VERTICAL.value starts with FEED.value.
     */
    public enum AdName {
        SPLASH("splash"),
        PRE_PLAYER("pre_player"),
        POST_PLAYER("post_player"),
        PAUSE_PLAYER("pause_player"),
        BANNER("banner"),
        FEED("feed"),
        REWARD_VIDEO("reward_video"),
        /**
         * Each numbered reward place is its own key, so each can carry a separate ad config.
         */
        REWARD_VIDEO2("reward_video2"),
        REWARD_VIDEO3("reward_video3"),
        REWARD_VIDEO4("reward_video4"),
        REWARD_VIDEO5("reward_video5"),
        FULL_SCREEN("full_screen"),
        SCREEN_LOCK("screen_lock"),
        FEED_VERTICAL("feed_vertical"),
        /**
         * This value starts with the word interstitial, not feed, so a prefix test on FEED.value
         * does not match it, unlike FEED_VERTICAL.
         */
        FEED_INTERSTITIAL("interstitial_feed"),
        VERTICAL_INTERSTITIAL("interstitial_vertical"),
        PLAYER_INTERSTITIAL("interstitial_player"),
        H5_INTERSTITIAL("interstitial_h5"),
        EXPRESS_BANNER("express_banner"),
        COLL("coll"),
        RELATE("relate"),
        VERTICAL_COOL("vertical_cool"),
        MAGIC_CARD("magic_card"),
        MAGIC_VIDEO("magic_video"),
        VERTICAL_BOX("vertical_box");

        /**
         * Passed as is to AdConfigService.getAdConfig; changing it points the place at another
         * config.
         */
        public final String value;

        AdName(String value) {
            this.value = value;
        }
    }
}
