/*
 * Chosen per call through IYLPlayerEngine.play.
 */
package com.draralio.sdk.player.ylplayer;

/** How the player view sits in its container: a 16:9 band, or filling it. */
public enum PlayerStyle {
    STYLE_16_9, STYLE_MATCH
}
