/*
 * Adapts the SDK's full-screen video load events to a TtFullScreenCallback, logging each event
 * with the options key. An error passes straight through as loadFailed. A load with a non-null ad
 * is wrapped with the options and sent to loadSucceeded.
 */
package ad.fullscreen;

import com.weldetix.ad.core.utils.AdLogger;
import app.ad.options.AdOptions;
import app.util.text.outline.LogMessageBuilder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.jetbrains.annotations.Nullable;

public final class TtFullScreenListener implements TTAdNative.FullScreenVideoAdListener {
    public final AdOptions options;
    public final TtFullScreenCallback callback;

    public TtFullScreenListener(AdOptions options, TtFullScreenCallback callback) {
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void onError(int code, @Nullable String message) {
        AdLogger.INSTANCE.warn("全屏视频------------> 加载错误 code = " + code + ",message = " + message + ",key =  " + options.key);
        callback.loadFailed(code, message);
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable TTFullScreenVideoAd ad) {
        LogMessageBuilder.appendAndLog(LogMessageBuilder.create("全屏视频------------> 加载成功 "), options.key, AdLogger.INSTANCE);
        // With a null ad the success is only logged and neither callback method runs.
        if (ad != null) {
            callback.loadSucceeded(new TtFullScreenAdHolder(ad, options));
        }
    }

    /**
     * The overload that takes the ad does nothing; only the no-argument cache event is logged.
     */
    @Override
    public void onFullScreenVideoCached(@Nullable TTFullScreenVideoAd ad) {

    }

    @Override
    public void onFullScreenVideoCached() {
        AdLogger.INSTANCE.warn(LogMessageBuilder.create("全屏视频------------> 缓存成功 ").append(options.key)
                .toString());

    }
}
