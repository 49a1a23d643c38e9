/*
 * One shared instance holds the loop flag YLPlayerView reads, both for MediaPlayer looping and for
 * the state set on completion.
 */
package com.draralio.sdk.player.ylplayer;

/** Player settings shared by every player of the SDK. */
public class YLPlayerConfig {

    private static final YLPlayerConfig CONFIG = new YLPlayerConfig();

    /**
     * Defaults to false, so completion moves a player to COMPLETE.
     */
    private boolean videoLoop;

    public static YLPlayerConfig config() {
        return CONFIG;
    }

    public boolean isVideoLoop() {
        return videoLoop;
    }
}
