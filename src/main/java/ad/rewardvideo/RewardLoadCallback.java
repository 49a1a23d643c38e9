/*
 * Receives RewardAdLoader's result: the wrapped ad, or a code and non-null message.
 */
package ad.rewardvideo;

import org.jetbrains.annotations.NotNull;

public interface RewardLoadCallback {

    void onLoaded(@NotNull RewardAdHolder holder);

    void onLoadFailed(int code, @NotNull String message);

}
