// Stand-in for the Tencent GDT ad SDK's self-rendered native ad loader: loadData answers exactly
// once, later on the main looper, with that many ads made from the placement id (or onNoAD for an
// empty id or when a test sets noFill).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    /** Set by tests: every GDT native load then answers onNoAD. */
    public static boolean noFill;

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no fill (stand-in) " + posId));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            // This stub always fills exactly count ads; the GDT SDK returns at most count, as fill
            // allows.
            for (int i = 0; i < count; i++) ads.add(new NativeUnifiedADData(posId));
            listener.onADLoaded(ads);
        });
    }
}
