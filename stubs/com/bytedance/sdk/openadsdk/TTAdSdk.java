// Stand-in for the Pangle (TT) ad SDK's entry TTAdSdk (not served): init answers once, later on the main
// looper: success with an app id, fail without one; getAdManager hands out the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adConfig.appId == null || adConfig.appId.isEmpty()) {
                callback.fail(4000, "appId is empty");
                return;
            }
            Log.i("TTAdSdk", "init appId = " + adConfig.appId + ", appName = " + adConfig.appName);
            callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
