/*
 * Sits between an interstitial request and the real listener, giving a failed load one more try. A
 * failure while options.primaryKey is set moves that key into options.key and clears primaryKey.
 * It then reports an ad_request event for the slot and loads a new UnifiedInterstitialAD, kept in
 * GdtInterstitialHolder.ad, whose listener is given this object wrapped in an AdListenerAdapter. A
 * failure that arrives here again finds primaryKey null and goes to the delegate, while showAd
 * always passes straight through.
 */
package app.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import ad.base.AdListener;
import ad.base.AdNode;
import app.ad.options.AdOptions;
import ad.report.AdReportHolder;
import com.weldetix.ad.core.utils.AdLogger;
import ad.gdt.interstitial.GdtInterstitialHolder;
import ad.gdt.interstitial.GdtInterstitialListener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.util.text.outline.LogMessageBuilder;

public final class InterstitialLoader implements AdListener {
    public final AdListener delegate;
    public final AdOptions options;
    public final Activity activity;

    @Override
    public void onAdFailed(int code, String msg) {
        // Without primaryKey (none given, or already used by the retry) the failure goes to the delegate.
        if (TextUtils.isEmpty(this.options.primaryKey)) {
            delegate.onAdFailed(code, msg);
            return;
        }
        // retry once with the backup id through GDT
        AdOptions options = this.options;
        // The options object is changed in place, so every holder of this AdOptions sees the new
        // key and the cleared primaryKey. That is what stops a second retry.
        options.key = options.primaryKey;
        options.primaryKey = null;
        Activity activity = this.activity;
        // The retry's events come back to this loader rather than to the delegate directly, so a
        // second failure runs the empty-key check above.
        AdListenerAdapter adapter = new AdListenerAdapter(this);
        LogMessageBuilder.appendAndLog(LogMessageBuilder.create("广点通插屏------------> 发起请求 "), options.key, AdLogger.INSTANCE);
        Pair[] pairs = {new Pair<>(options.slot, "插屏")};
        AdReportHolder.sReportProvider.report("ad_request", pairs);
        (GdtInterstitialHolder.ad = new UnifiedInterstitialAD(activity, options.key,
                new GdtInterstitialListener(options, adapter))).loadAD();
    }

    public InterstitialLoader(AdListener delegate, AdOptions options, Activity activity) {
        this.delegate = delegate;
        this.options = options;
        this.activity = activity;
    }

    @Override
    public void showAd(AdNode adNode) {
        delegate.showAd(adNode);
    }
}
