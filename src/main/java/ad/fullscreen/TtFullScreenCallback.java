/*
 * Receives a full-screen video load outcome: a wrapped ad, or the SDK's error code and message.
 */
package ad.fullscreen;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TtFullScreenCallback {

    void loadSucceeded(@NotNull TtFullScreenAdHolder holder);

    void loadFailed(int code, @Nullable String message);

}
