/*
 * Static factory; the private constructor prevents instances, and each createCloudEngine call
 * returns a new MediaPlayerEngine for the given container.
 */
package com.draralio.sdk.player.ylplayer.engine;

import android.widget.FrameLayout;

/** Makes the SDK's players. */
public final class YLPlayerFactory {

    private YLPlayerFactory() {
    }

    /**
     * The feed player. The vendor's cloud video engine is not part of this app: the player is
     * played by the host's MediaPlayer (MediaPlayerEngine). The container is the page's own spot
     * for the player view.
     */
    public static IYLPlayerEngine createCloudEngine(FrameLayout playerContainer) {
        return new MediaPlayerEngine(playerContainer);
    }
}
