/*
 * Bridges a GDT splash ad's lifecycle to the app's AdEventListener and logs each step with
 * options.key. Only load, exposure, dismissal and the no-ad case reach callback. Presentation and
 * clicks are only logged, and ticks are ignored. Exposure is the one event that is also reported
 * as ad_show, tagged with options.slot.
 */
package ad.gdt;

import android.util.Pair;

import ad.report.AdReportHolder;
import app.ad.listener.AdEventListener;
import app.ad.options.AdOptions;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.weldetix.ad.core.utils.AdLogger;

/**
 * Maps GDT splash events onto AdEventListener, as ad.splash.SplashAdListener does for Kuaishou.
 */
public final class SplashAdListenerAdapter implements SplashADListener {
    public final AdOptions options;
    public final AdEventListener callback;

    public SplashAdListenerAdapter(AdOptions options, AdEventListener callback) {
        this.options = options;
        this.callback = callback;
    }

    /**
     * Load success is signalled here rather than on presentation; the expiry timestamp is not
     * used.
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        AdLogger.INSTANCE.log("广点通开屏广告------------> 请求成功 " + options.key);
        callback.onAdLoaded();
    }

    @Override
    public void onADPresent() {
        AdLogger.INSTANCE.log("广点通开屏广告------------> 展示 " + options.key);
    }

    /**
     * Treated as the moment the ad is shown: the ad_show report goes out before callback.onAdShow,
     * so a reporter that throws keeps onAdShow from running.
     */
    @Override
    public void onADExposure() {
        AdLogger.INSTANCE.log("广点通开屏广告------------> 广告曝光 " + options.key);
        // 广告统计
        Pair[] pairs = {new Pair<>(options.slot, "广点通开屏")};
        AdLogger.INSTANCE.logEvent("ad_show", "first = " + pairs[0].first + ",second = " + pairs[0].second);
        AdReportHolder.sReportProvider.report("ad_show", pairs);
        callback.onAdShow();
    }

    @Override
    public void onADClicked() {
        AdLogger.INSTANCE.log("广点通开屏广告------------> 广告点击 " + options.key);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    /**
     * This is the only path to callback.onAdClose; onNoAD reports onError instead, so a failed
     * load never produces a close here.
     */
    @Override
    public void onADDismissed() {
        AdLogger.INSTANCE.log("广点通开屏广告------------> 页面关闭 " + options.key);
        callback.onAdClose();
    }

    @Override
    public void onNoAD(AdError error) {
        AdLogger.INSTANCE.log("广点通开屏广告------------> 请求错误 " + options.key + "，errorCode = "
                + error.getErrorCode() + ",errorMsg = " + error.getErrorMsg());
        // callback always gets a non-null message; a missing one becomes "internal error".
        callback.onError(error.getErrorCode(), error.getErrorMsg() != null ? error.getErrorMsg() : "internal error");
    }
}
