/*
 * The contract of a feed player engine: pages hand it media and a container, and it plays there,
 * drives one controller and exposes the current YLPlayerView. withController and setPage return
 * the engine, so set-up calls chain before play.
 */
package com.draralio.sdk.player.ylplayer.engine;

import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.player.ylplayer.ui.IYLPlayerUI;

/** One player that is moved into whichever container should play. */
public interface IYLPlayerEngine {

    IYLPlayerEngine withController(IYLPlayerUI controller);

    IYLPlayerEngine setPage(String page);

    void setRadius(int radiusPx);

    /** Plays the media in the container, over the view with coverViewId until the picture starts. */
    void play(MediaInfo media, ViewGroup container, int coverViewId, PlayerStyle style);

    void stop();

    void pause();

    void resume();

    void release();

    /** Resumes the media if it is the paused current one; says whether it did. */
    boolean checkResume(MediaInfo media);

    /**
     * May return null, which HybridPlayerUI checks before reading the state.
     */
    YLPlayerView getCurrentPlayerView();

    void seekTo(int positionMs);

    void retry();

    void toFull();

    /** Leaves full screen; false when the player was not full screen. */
    boolean exitFull();

    float getSpeed();

    void setSpeed(float speed);
}
