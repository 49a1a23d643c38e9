/*
 * Logs clicks, reports an ad_show event with the wrapper's slot when the ad is shown, and passes
 * closes to the show callback's close listener; the other playback events are ignored.
 */
package ad.ks.interstitial;

import android.util.Pair;

import ad.base.KsShowCallback;
import ad.report.AdReportHolder;
import com.weldetix.ad.core.utils.AdLogger;

import com.kwad.sdk.api.KsInterstitialAd;

/**
 * Forwards show and close events for one loaded interstitial. The callback must be a
 * KsShowCallback, since onAdClosed casts it.
 */
public final class KsInterstitialListener implements KsInterstitialAd.AdInteractionListener {

    /**
     * Supplies the options key for every log line and the slot for the show report, so its options
     * must not be null.
     */
    public final KsInterstitialWrapper wrapper;
    public final AdCallback callback;

    public KsInterstitialListener(KsInterstitialWrapper wrapper, AdCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        AdLogger.INSTANCE.log("快手插屏------------> 被点击  " + this.wrapper.options.key);
    }

    @Override
    public void onAdClosed() {
        // Unlike the GDT listener, the close goes to this listener's own callback rather than to a
        // wrapper held in shared static state.
        AdLogger.INSTANCE.log("快手插屏------------> 关闭  " + this.wrapper.options.key);
        ((KsShowCallback) this.callback).listener.onAdClose();
    }

    @Override
    public void onPageDismiss() {

    }

    @Override
    public void onAdShow() {
        final Pair<String, String>[] params = new Pair[]{new Pair<>(wrapper.options.slot, "插屏")};
        AdLogger.INSTANCE.logEvent("ad_show", "first = " + params[0].first + ",second = " + params[0].second);
        AdReportHolder.sReportProvider.report("ad_show", params);
        AdLogger.INSTANCE.log("快手插屏------------> 展示成功  " + this.wrapper.options.key);
    }

    @Override
    public void onVideoPlayError(int code, int extra) {

    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onSkippedAd() {

    }
}
