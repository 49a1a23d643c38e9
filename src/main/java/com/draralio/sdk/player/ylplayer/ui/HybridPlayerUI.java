/*
 * Inflates the inline controller layout, keeps its buffering view, and turns a tap anywhere on the
 * root into resume or pause on the engine it was given.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.R;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;

/**
 * Controller of the feed cards' inline player: a spinner while the video buffers, and a tap on the
 * picture pauses or resumes it.
 */
public class HybridPlayerUI extends AbsYLPlayerUI {

    private View bufferView;

    @Override
    public View OnCreateView(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_hybrid_player_ui, parent, false);
        // Looked up once here, so showBuffer and hideBuffer only work after OnCreateView has run.
        bufferView = rootView.findViewById(R.id.hybrid_buffer);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IYLPlayerEngine engine = playerEngine == null ? null : playerEngine.get();
                // The weakly held engine may be gone, or may have no player view yet; either way
                // the tap is ignored.
                if (engine == null || engine.getCurrentPlayerView() == null) return;
                // Only PAUSE resumes; any other state, even COMPLETE or ERROR, is sent to pause.
                if (engine.getCurrentPlayerView().getState() == PlayerState.PAUSE) engine.resume();
                else engine.pause();
            }
        });
        return rootView;
    }

    @Override
    public int getRootID() {
        return R.id.hybrid_controller;
    }

    @Override
    public void showBuffer() {
        bufferView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBuffer() {
        bufferView.setVisibility(View.GONE);
    }
}
