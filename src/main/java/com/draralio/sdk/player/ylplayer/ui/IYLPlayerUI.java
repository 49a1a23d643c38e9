/*
 * The controller contract: setPlayerEngine links it to an engine, OnCreateView builds its view
 * inside the parent, and getRootID returns the id of that root. The rest are callbacks for state,
 * progress, speed, full screen, reset and buffering, and the seek flag setter chains.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;

/** Controller drawn over a player view; the engine reports its play state and progress to it. */
public interface IYLPlayerUI {

    void setPlayerEngine(IYLPlayerEngine engine);

    View OnCreateView(ViewGroup parent);

    int getRootID();

    void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState);

    void onProgress(PlayData playData);

    void onSpeedChange(float speed);

    void onFull();

    void onExitFull();

    void resetUI();

    void showBuffer();

    void hideBuffer();

    IYLPlayerUI setSeekEnable(boolean seekable);

    boolean isSeekEnable();
}
