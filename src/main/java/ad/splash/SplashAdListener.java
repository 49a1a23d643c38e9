/*
 * Handles the Ks splash-screen load result for an activity. Errors go to the AdEventListener, and
 * a loaded ad's view is added full-size to the container after the container is emptied. The
 * view's interaction listener logs clicks, skips and exposure, and reports exposure as ad_show for
 * the options slot. It turns both the normal end of display and a display error into onAdClose.
 * onAdLoaded is called before the view is attached, and onAdShow only after the exposure report.
 */
package ad.splash;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import ad.report.AdReportHolder;
import app.adkit.base.AdReporter;
import com.weldetix.ad.core.utils.AdLogger;
import app.ad.listener.AdEventListener;
import app.ad.options.AdOptions;
import app.util.text.outline.LogMessageBuilder;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class SplashAdListener implements KsLoadManager.SplashScreenAdListener {

    public final AdOptions options;
    public final AdEventListener callback;
    /**
     * Host for the splash view; all its existing children are removed when an ad arrives.
     */
    public final ViewGroup container;
    public final Activity activity;

    public SplashAdListener(AdOptions options,
                            AdEventListener callback,
                            ViewGroup container,
                            Activity activity) {
        this.options = options;
        this.callback = callback;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, @Nullable String errorMsg) {
        AdLogger.INSTANCE.log(LogMessageBuilder.create("快手开屏广告------------> 请求错误 ")
                .append(options.key).append('，').append("errorCode = ").append(errorCode).append(",errorMsg = ")
                .append(errorMsg).toString());
        // A null SDK message is replaced with "internal error" so the listener always receives
        // text.
        if (errorMsg == null) {
            callback.onError(errorCode, "internal error");
        } else {
            callback.onError(errorCode, errorMsg);
        }
    }

    /**
     * The count is unused; the ad itself arrives through onSplashScreenAdLoad.
     */
    @Override
    public void onRequestResult(int adNumber) {
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
        // A null ad is ignored: no listener method runs, so the caller gets neither onAdLoaded nor
        // onError for it.
        if (ad != null) {
            // The ad has loaded, so the caller can stop waiting for one.
            callback.onAdLoaded();
            container.removeAllViews();
            View view = ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    LogMessageBuilder.appendAndLog(LogMessageBuilder.create("快手开屏广告------------> 广告点击 "), options.key, AdLogger.INSTANCE);
                }

                @Override
                public void onAdShowEnd() {
                    LogMessageBuilder.appendAndLog(LogMessageBuilder.create("快手开屏广告------------> 页面关闭 "), options.key, AdLogger.INSTANCE);
                    callback.onAdClose();
                }

                @Override
                public void onAdShowError(int code, @Nullable String extra) {
                    // 展示发生错误 直接关闭页面
                    callback.onAdClose();
                }

                @Override
                public void onAdShowStart() {
                    LogMessageBuilder.appendAndLog(LogMessageBuilder.create("快手开屏广告------------> 广告曝光 "), options.key, AdLogger.INSTANCE);
                    // 广告统计
                    Pair[] pairs = {new Pair<>(options.slot, "快手开屏")};
                    AdLogger.INSTANCE.logEvent("ad_show",
                            LogMessageBuilder.create("first = ").append((String) pairs[0].first).append(",second = ")
                            .append((String) pairs[0].second).toString());
                    AdReporter reporter = AdReportHolder.sReportProvider;
                    if (reporter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sReportProvider");
                        throw null;
                    }
                    reporter.report("ad_show", pairs);
                    // onAdShow follows the report, so a missing report provider throws before the
                    // listener hears of the exposure.
                    callback.onAdShow();

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                // Skipping only logs here; it does not call onAdClose itself.
                @Override
                public void onSkippedAd() {
                    LogMessageBuilder.appendAndLog(LogMessageBuilder.create("快手开屏广告------------> 用户跳过 "), options.key, AdLogger.INSTANCE);
                }
            });
            // The SDK-returned view must be non-null or this Kotlin check throws before anything
            // is added.
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            // MATCH_PARENT in both directions makes the splash fill the container.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(view);
        }
    }
}
