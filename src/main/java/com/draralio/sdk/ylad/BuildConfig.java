package com.draralio.sdk.ylad;

/**
 * Build values of the SDK's ad library. PATTERN 2 turns fetching the ad config off.
 */
public final class BuildConfig {
    public static final int PATTERN = 1;
}
