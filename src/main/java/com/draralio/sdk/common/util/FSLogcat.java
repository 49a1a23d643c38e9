/*
 * Wraps the platform log so error and debug lines are dropped unless the static enable flag is
 * true.
 */
package com.draralio.sdk.common.util;

import android.util.Log;

/**
 * The SDK's log: prints only while logging is enabled (YLUIInit.logEnable).
 */
public class FSLogcat {

    public static boolean enable = false;

    public static void e(String tag, String msg) {
        if (enable) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enable) {
            Log.d(tag, msg);
        }
    }
}
