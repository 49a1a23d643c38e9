/*
 * Asks ActivityManager whether the system flags the device as low-RAM; BaseApp must be set first,
 * since a null BaseApp.get() makes the call throw NullPointerException.
 */
package com.draralio.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Device checks of the SDK.
 */
public class PhoneUtil {

    /**
     * @return true on a device the system marks as low on memory
     */
    public static boolean isLowPhone() {
        ActivityManager manager =
                (ActivityManager) BaseApp.get().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
