/*
 * Delivers a load result: either a ready holder, or an error code with its message.
 */
package app.ad.reward;

import org.jetbrains.annotations.NotNull;

public interface LoadCallback {
    void onLoaded(@NotNull RewardVideoAdHolder adNode);

    void onError(int code, @NotNull String msg);
}
