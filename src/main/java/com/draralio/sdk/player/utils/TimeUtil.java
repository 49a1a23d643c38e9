/*
 * Turns play positions in milliseconds into the "mm:ss" labels of the player controls.
 */
package com.draralio.sdk.player.utils;

import java.util.Locale;

/**
 * Time labels of the player controls.
 */
public class TimeUtil {

    /**
     * Milliseconds as "mm:ss" (minutes go past 59 for long videos): 83000 gives "01:23".
     */
    public static String formatTime(int millis) {
        // Negative input counts as 0 and the part below a second is dropped: -5 gives "00:00", 999
        // gives "00:00", 3725000 gives "62:05".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
