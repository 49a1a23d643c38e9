/*
 * Reads and writes the last played media JSON in the preference file yl_player under the key
 * last_media. saveLastMedia goes through PreferenceUtil.putAsy and getLastMedia through getString,
 * both on the same file and key.
 */
package com.draralio.sdk.player.utils;

import com.draralio.sdk.common.util.PreferenceUtil;

/**
 * Player values kept across runs: the last played media (MediaInfo JSON).
 */
public class PlayerPreference {

    private static final String FILE = "yl_player";
    private static final String LAST_MEDIA = "last_media";

    public static String getLastMedia() {
        return PreferenceUtil.getString(FILE, LAST_MEDIA);
    }

    public static void saveLastMedia(String json) {
        PreferenceUtil.putAsy(FILE, LAST_MEDIA, json);
    }
}
