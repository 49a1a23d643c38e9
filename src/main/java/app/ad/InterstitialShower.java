/*
 * Shows a loaded interstitial on the activity given at construction and ignores failed loads.
 * showAd checks the ks and gdt wrappers of the AdNode independently, so a node carrying both has
 * both shown. For each wrapper, a finishing activity leads to a logged message and an onFailed
 * call on its show callback's listener instead of a show. Otherwise the ks ad first gets a
 * KsInterstitialListener and then showInterstitialAd, while the gdt wrapper gets its callback
 * stored before show(). Both paths share one ShowCallback whose handlers are empty.
 */
package app.ad;

import android.app.Activity;

import ad.base.AdListener;
import ad.base.AdNode;
import ad.base.GdtShowCallback;
import ad.base.KsShowCallback;
import com.weldetix.ad.core.utils.AdLogger;
import ad.gdt.interstitial.GdtInterstitialWrapper;
import ad.ks.interstitial.KsInterstitialListener;
import ad.ks.interstitial.KsInterstitialWrapper;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.jetbrains.annotations.NotNull;

import app.util.text.outline.LogMessageBuilder;

public final class InterstitialShower implements AdListener {
    public final Activity activity;

    @Override
    public void onAdFailed(int code, @NotNull String msg) {
    }

    @Override
    public void showAd(@NotNull AdNode adNode) {
        Activity activity = this.activity;
        ShowCallback callback = new ShowCallback();
        KsInterstitialWrapper ksWrapper = adNode.ksWrapper;
        if (ksWrapper != null) {
            KsShowCallback ksCallback = new KsShowCallback(adNode, callback);
            // A finishing activity cannot host a new window, so the failure is reported through
            // the callback instead of showing the ad.
            if (activity.isFinishing()) {
                LogMessageBuilder.appendAndLog(LogMessageBuilder.create("快手插屏------------> 展示异常，activity异常  "),
                        ksWrapper.options.key, AdLogger.INSTANCE);
                ksCallback.listener.onFailed("activity异常");
            } else {
                KsInterstitialAd ad = ksWrapper.ad;
                // A wrapper whose ad is null is skipped without any failure callback, so nothing
                // at all is reported for it.
                if (ad != null) {
                    ad.setAdInteractionListener(new KsInterstitialListener(ksWrapper, ksCallback));
                }
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                KsInterstitialAd adToShow = ksWrapper.ad;
                if (adToShow != null) {
                    adToShow.showInterstitialAd(activity, config);
                }
            }
        }
        GdtInterstitialWrapper gdtWrapper = adNode.gdtWrapper;
        if (gdtWrapper != null) {
            GdtShowCallback gdtCallback = new GdtShowCallback(adNode, callback);
            if (activity.isFinishing()) {
                LogMessageBuilder.appendAndLog(LogMessageBuilder.create("插屏------------> 展示异常，activity异常  "),
                        gdtWrapper.options.key, AdLogger.INSTANCE);
                gdtCallback.listener.onFailed("activity异常");
            } else {
                gdtWrapper.callback = gdtCallback;
                UnifiedInterstitialAD ad = gdtWrapper.ad;
                if (ad != null) {
                    ad.show();
                }
            }
        }
    }

    public InterstitialShower(Activity activity) {
        this.activity = activity;
    }
}
