/*
 * Receives the interstitial SDK's callbacks for one request and forwards them. A received ad is
 * wrapped together with the static GdtInterstitialHolder.ad, saved as
 * GdtInterstitialHolder.current and handed to the handle's delegate to be shown. A no-ad error
 * goes to the same delegate's onAdFailed. Exposure is reported as an ad_show event, and a close is
 * routed through whatever wrapper GdtInterstitialHolder.current holds at that moment.
 */
package ad.gdt.interstitial;

import android.util.Pair;

import ad.base.AdNode;
import ad.base.GdtShowCallback;
import ad.report.AdReportHolder;
import com.weldetix.ad.core.utils.AdLogger;

import app.ad.AdListenerAdapter;
import app.ad.options.AdOptions;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.jetbrains.annotations.Nullable;

public final class GdtInterstitialListener implements UnifiedInterstitialADListener {
    public final AdOptions options;
    /**
     * Must be an AdListenerAdapter, since onADReceive and onNoAD cast it; any other handle throws
     * ClassCastException.
     */
    public final GdtInterstitialHandle callback;

    public GdtInterstitialListener(AdOptions options, GdtInterstitialHandle callback) {
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void onADReceive() {
        // Takes the ad from the shared holder rather than from the SDK callback, so
        // GdtInterstitialHolder.ad must already hold this request's ad.
        GdtInterstitialWrapper gdtInterstitialWrapper = new GdtInterstitialWrapper(GdtInterstitialHolder.ad, options);
        GdtInterstitialHolder.current = gdtInterstitialWrapper;
        ((AdListenerAdapter) this.callback).delegate.showAd(new AdNode(gdtInterstitialWrapper));
        AdLogger.INSTANCE.log("广点通插屏------------> 请求成功 " + options.key);
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(@Nullable AdError adError) {
        // A null error is dropped, so the delegate then gets no failure at all.
        if (adError != null) {
            ((AdListenerAdapter) this.callback).delegate.onAdFailed(adError.getErrorCode(), "----" + adError.getErrorMsg());
            AdLogger.INSTANCE.log("广点通插屏------------> 请求失败 code = " + adError.getErrorCode() + ",msg = " + adError.getErrorMsg());
        }

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        final Pair<String, String>[] params = new Pair[]{new Pair<>(options.slot, "插屏")};
        AdLogger.INSTANCE.logEvent("ad_show", "first = " + params[0].first + ",second = " + params[0].second);
        AdReportHolder.sReportProvider.report("ad_show", params);
        AdLogger.INSTANCE.log("广点通插屏------------> 曝光成功");
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        // Reads the shared holder, so the close goes to the wrapper of the most recently received
        // interstitial.
        final GdtInterstitialWrapper current = GdtInterstitialHolder.current;
        if (current != null) {
            // The callback must be a GdtShowCallback for the cast below.
            final GdtInterstitialCallback callback = current.callback;
            if (callback != null) {
                ((GdtShowCallback) callback).listener.onAdClose();
            }
        }
        AdLogger.INSTANCE.log("广点通插屏------------> 页面关闭");
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }
}
