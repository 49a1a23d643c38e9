/*
 * save and read use the same file and key, so each save replaces the single cached JSON that read
 * returns.
 */
package com.draralio.sdk.ylad.util;

import com.draralio.sdk.common.util.PreferenceUtil;

/**
 * The cached ad config JSON, kept in the SDK's preferences (file yl_ad_conf, key ad_conf).
 */
public class AdConfigCache {

    private static final String FILE = "yl_ad_conf";
    private static final String KEY = "ad_conf";

    public static String read() {
        return PreferenceUtil.getString(FILE, KEY);
    }

    public static void save(String json) {
        PreferenceUtil.putAsy(FILE, KEY, json);
    }
}
