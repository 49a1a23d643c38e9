/*
 * Wraps a loaded full-screen video ad with its options so a callback can receive them; the
 * constructor only rejects a null options argument.
 */
package ad.fullscreen;

import app.ad.options.AdOptions;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TtFullScreenAdHolder {

    public TtFullScreenAdHolder(@NotNull TTFullScreenVideoAd ad, @NotNull AdOptions options) {
        if (options == null) {
            Intrinsics.checkParameterIsNotNull(options, "options");
            throw null;
        }
    }

}
