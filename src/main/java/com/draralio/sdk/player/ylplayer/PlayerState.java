/*
 * The play states YLPlayerView moves through, each change reported to its listener.
 */
package com.draralio.sdk.player.ylplayer;

public enum PlayerState {
    IDLE, PREPARING, PLAYING, PAUSE, COMPLETE, STOP, RESET, ERROR, RELEASE
}
