// Stand-in for the Kuaishou (KS) ad SDK's entry KsAdSDK (not served): init logs the config;
// getLoadManager hands out the one load manager.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        Log.i("KsAdSDK", "init appId = " + sdkConfig.appId + ", appName = " + sdkConfig.appName);
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
