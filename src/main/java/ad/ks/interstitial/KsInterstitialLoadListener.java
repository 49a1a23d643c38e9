/*
 * Handles the result of an interstitial load request. The first returned ad is wrapped, stored as
 * KsInterstitialHolder.current and handed to the delegate to show, while errors and empty results
 * go to the delegate's onAdFailed.
 */
package ad.ks.interstitial;

import ad.base.AdNode;
import com.weldetix.ad.core.utils.AdLogger;

import app.ad.AdListenerWrapper;
import app.ad.options.AdOptions;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("AlibabaUndefineMagicConstant")
public final class KsInterstitialLoadListener implements KsLoadManager.InterstitialAdListener {

    /**
     * Must be an AdListenerWrapper, since every handler that reports to the delegate casts it.
     */
    public final KsInterstitialHandle callback;
    public final AdOptions options;

    public KsInterstitialLoadListener(KsInterstitialHandle callback, AdOptions options) {
        this.callback = callback;
        this.options = options;
    }

    /**
     * A null message is passed on to the delegate as an empty string.
     */
    @Override
    public void onError(int code, @Nullable String msg) {
        ((AdListenerWrapper) this.callback).delegate.onAdFailed(code, msg != null ? msg : "");
        AdLogger.INSTANCE.log("快手插屏------------> 请求失败 code = " + code + ",msg = " + msg);
    }

    @Override
    public void onRequestResult(int adNumber) {
        AdLogger.INSTANCE.log("快手插屏------------> 请求完毕 adNumber = " + adNumber);
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
        // Ads beyond the first are dropped; a null or empty list is reported as failure code 404
        // even though the request itself succeeded.
        if (adList != null && adList.size() > 0) {
            AdLogger.INSTANCE.log("快手插屏------------> 请求成功 " + this.options.key);
            final KsInterstitialAd ad = adList.get(0);
            final KsInterstitialWrapper wrapper = new KsInterstitialWrapper(ad, this.options);
            KsInterstitialHolder.current = wrapper;
            ((AdListenerWrapper) this.callback).delegate.showAd(new AdNode(wrapper));
        } else {
            ((AdListenerWrapper) this.callback).delegate.onAdFailed(404, "请求成功,但是未分配广告");
            AdLogger.INSTANCE.log("快手插屏------------> 请求成功,但是未分配广告");
        }
    }
}
