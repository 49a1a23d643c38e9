/*
 * Reads and writes private string preferences through the application held by BaseApp, which must
 * be set before any call.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences, one file per name.
 */
public class PreferenceUtil {

    private static SharedPreferences prefs(String file) {
        return BaseApp.get().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key) {
        // A missing key reads as an empty string, never null.
        return prefs(file).getString(key, "");
    }

    /**
     * Stores the value at once in memory and writes the file in the background.
     */
    public static void putAsy(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }
}
