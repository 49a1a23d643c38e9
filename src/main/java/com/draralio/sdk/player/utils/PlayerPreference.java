package com.draralio.sdk.player.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Player values kept across runs: the last played media (MediaInfo JSON).
 */
public class PlayerPreference {

    private static final String FILE = "yl_player";
    private static final String LAST_MEDIA = "last_media";

    public static String getLastMedia() {
        return SPUtils.getInstance(FILE).getString(LAST_MEDIA, "");
    }

    public static void saveLastMedia(String json) {
        SPUtils.getInstance(FILE).put(LAST_MEDIA, json);
    }
}
