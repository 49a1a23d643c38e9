// Stand-in for the GDT (Tencent) ad SDK's GDTADManager (not served): initWith logs the app id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        if (appId == null || appId.isEmpty()) return false;
        // Only logs, where the GDT SDK initialises itself.
        Log.i("GDTADManager", "initWith appId = " + appId);
        return true;
    }
}
