// Stand-in for the Kuaishou (KS) ad SDK's entry KsAdSDK (not served): init keeps the config (the last init wins).
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public final class KsAdSDK {
    /** the config of the last init, or null before */
    static SdkConfig config;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        Log.i("KsAdSDK", "init appId = " + sdkConfig.appId + ", appName = " + sdkConfig.appName);
        return true;
    }
}
