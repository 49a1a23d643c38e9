/*
 * Receives the outcome of a GdtRewardVideoLoader.load call: a wrapper or an error.
 */
package ad.gdt.reward;

import org.jetbrains.annotations.NotNull;

public interface RewardVideoCallback {
    void onLoadSuccess(@NotNull GdtRewardVideoWrapper wrapper);

    void onLoadFailed(int code, @NotNull String msg);
}
