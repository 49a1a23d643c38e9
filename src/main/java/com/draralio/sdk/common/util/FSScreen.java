/*
 * Reads Resources.getSystem(), which needs no Context, so these work even before BaseApp is set.
 */
package com.draralio.sdk.common.util;

import android.content.res.Resources;

/**
 * Screen size and dp conversion.
 */
public class FSScreen {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving
        // 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
