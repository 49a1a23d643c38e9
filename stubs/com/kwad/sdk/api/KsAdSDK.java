// Stand-in for the Kuaishou (KS) ad SDK's entry KsAdSDK (not served): init keeps the config (the last init wins);
// getLoadManager hands out the one load manager.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public final class KsAdSDK {
    /** the config of the last init, or null before */
    static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        Log.i("KsAdSDK", "init appId = " + sdkConfig.appId + ", appName = " + sdkConfig.appName);
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
