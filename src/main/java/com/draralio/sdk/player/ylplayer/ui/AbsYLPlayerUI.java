/*
 * Base for player controllers: it holds the engine only through a WeakReference and gives every
 * IYLPlayerUI callback an empty body, so subclasses override just what they draw.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.View;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;

import java.lang.ref.WeakReference;

/** Base controller: keeps its root view and its engine; the callbacks do nothing by default. */
public abstract class AbsYLPlayerUI implements IYLPlayerUI {

    /**
     * Set by subclasses in OnCreateView; null until then.
     */
    public View rootView;
    /**
     * Weak, so a controller does not keep its engine alive; get() may return null and callers
     * check it.
     */
    public WeakReference<IYLPlayerEngine> playerEngine;
    /**
     * Seeking is allowed until setSeekEnable(false); the setter returns this for chaining.
     */
    private boolean seekEnable = true;

    @Override
    public void setPlayerEngine(IYLPlayerEngine engine) {
        playerEngine = new WeakReference<>(engine);
    }

    @Override
    public void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
    }

    @Override
    public void onProgress(PlayData playData) {
    }

    @Override
    public void onSpeedChange(float speed) {
    }

    @Override
    public void onFull() {
    }

    @Override
    public void onExitFull() {
    }

    @Override
    public void resetUI() {
    }

    @Override
    public void showBuffer() {
    }

    @Override
    public void hideBuffer() {
    }

    @Override
    public IYLPlayerUI setSeekEnable(boolean seekable) {
        seekEnable = seekable;
        return this;
    }

    @Override
    public boolean isSeekEnable() {
        return seekEnable;
    }
}
