/*
 * Builds the controller overlay for a video player: it inflates a layout, wires click and seek
 * listeners that send commands to the engine held in playerEngine, and updates icons, time labels
 * and the buffer, done and error panels when the engine reports state, progress, full-screen or
 * speed changes. One delayed job hides the controller and the speed panel six seconds after the
 * last interaction. Each interaction restarts that job, while dragging the seek bar or releasing
 * the player cancels it. The setters showBackDefault and titleLeftPadding take effect only if
 * called before OnCreateView, which is where they are read. Full-screen state is stored as a
 * boolean tag on fullBt.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.executor.handler.YLJob;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.player.R;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.player.utils.TimeUtil;
import com.draralio.sdk.reprotlib.body.player.PlayData;

import lib.track.core.click.ClickTracker;

import java.lang.ref.WeakReference;

/**
 * Implements View.OnClickListener so one instance handles taps on every child of speedContainer,
 * registered in initSpeed.
 */
public class PGCPlayerUI extends AbsYLPlayerUI implements View.OnClickListener {

    public ImageView playIcon;
    public ProgressBar progressBar;
    public SeekBar seekBar;
    public View uiContainer, bufferContainer, doneContainer, errorContainer;
    public TextView title, playTime, totalTime;
    public ImageView fullBt, imageBack;
    public TextView tvSpeed;
    public ViewGroup speedContainer;

    /**
     * Read in OnCreateView and onExitFull: when true, the back button stays visible outside
     * full-screen too.
     */
    public boolean showBackDefault = false;    // 是否默认显示返回按钮
    /**
     * Last duration written to totalTime, so onProgress rewrites the label only when the duration
     * changes; STOP and RESET set it to 0 so the next progress update writes the label again.
     */
    public long total;
    /**
     * In dp; converted to pixels once in OnCreateView, so later changes don't affect a view that
     * already exists.
     */
    public int titleLeftPadding = 0;
    /**
     * Pending auto-hide task; startTimeTask cancels the old one before scheduling, so at most one
     * is outstanding.
     */
    public YLJob job;
    /**
     * True while the user drags seekBar; onProgress then leaves seekBar alone so playback progress
     * doesn't pull the thumb away from the finger.
     */
    public boolean isTouching = false;

    public PGCPlayerUI() {
    }

    @Override
    public View OnCreateView(ViewGroup parent) {
        // Inflated with a null parent, so nothing is attached here and the root element's XML
        // layout params are not applied.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_feed_player_ui, null);

        playIcon = rootView.findViewById(R.id.play_icon);
        progressBar = rootView.findViewById(R.id.video_progress);
        seekBar = rootView.findViewById(R.id.progress_bar);
        title = rootView.findViewById(R.id.video_title);
        title.setPadding(FSScreen.dip2px(titleLeftPadding), 0, 0, 0);
        uiContainer = rootView.findViewById(R.id.ui_container);
        playTime = rootView.findViewById(R.id.play_time);
        totalTime = rootView.findViewById(R.id.total_time);
        imageBack = rootView.findViewById(R.id.ic_back);
        imageBack.setVisibility(showBackDefault ? View.VISIBLE : View.GONE);
        View doneReplay = rootView.findViewById(R.id.play_done_re_layout);

        bufferContainer = rootView.findViewById(R.id.buffer_container);
        doneContainer = rootView.findViewById(R.id.container_done);
        errorContainer = rootView.findViewById(R.id.container_error);
        fullBt = rootView.findViewById(R.id.btn_expand);

        tvSpeed = rootView.findViewById(R.id.btn_speed);
        speedContainer = rootView.findViewById(R.id.speed_container);

        // Tapping anywhere on the overlay toggles the controller, subject to the checks in
        // showOrHideControllerUI.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                showOrHideControllerUI();
            }
        });

        tvSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if (speedContainer.getVisibility() == View.VISIBLE) {
                    speedContainer.setVisibility(View.GONE);
                } else {
                    speedContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Must run after speedContainer is looked up above; it does nothing if no engine is set
        // yet.
        initSpeed();

        // Initial seek permission comes from the base class; later changes arrive through
        // setSeekEnable.
        seekBar.setEnabled(isSeekEnable());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires for both user drags and setProgress calls from onProgress, so playTime follows
            // playback and dragging alike.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 当进度条的值改变时，响应这个函数
                playTime.setText(TimeUtil.formatTime(progress));
            }

            // Cancelling the auto-hide job keeps the controller on screen for the whole drag.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 当拖动条开始拖动时，响应这个函数
                isTouching = true;
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null) {
                    playerEngine.get().getCurrentPlayerView().onSeekStart();
                }
                if (job != null) {
                    job.cancel();
                    job = null;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.trackClick(seekBar);
                // 当拖动条停止拖动时，响应这个函数
                if (playerEngine != null && playerEngine.get() != null) {
                    // seekBar's max is set to playData.duration in onProgress, so its progress is
                    // in the same units as playData.pos and can be passed straight to seekTo.
                    playerEngine.get().seekTo(seekBar.getProgress());
                }
                isTouching = false;
                // Clearing isTouching lets onProgress drive the bar again, and the hide timer
                // restarts from the release.
                startTimeTask();
            }
        });

        // Stays hidden until onPlayStateChange reports PREPARING.
        progressBar.setVisibility(View.GONE);

        doneReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null) {
                    playerEngine.get().getCurrentPlayerView().start();
                }
            }
        });

        View reTryLayout = rootView.findViewById(R.id.player_err_retry_text);

        reTryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if (playerEngine != null && playerEngine.get() != null) {
                    playerEngine.get().retry();
                    // The error panel is hidden only when an engine exists to retry; otherwise it
                    // stays visible.
                    errorContainer.setVisibility(View.GONE);
                }
            }
        });

        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null){
                    // Only PAUSE counts as paused; any other state is treated as playing and gets
                    // paused. The icon is set right away instead of waiting for onPlayStateChange.
                    if (playerEngine.get().getCurrentPlayerView().getState() == PlayerState.PAUSE) {
                        playerEngine.get().resume();
                        playIcon.setImageResource(R.drawable.yl_mp_ic_center_pause);
                    } else {
                        playerEngine.get().pause();
                        playIcon.setImageResource(R.drawable.yl_mp_ic_center_play);
                    }
                    startTimeTask();
                }
            }
        });

        fullBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null){
                    Object tag = fullBt.getTag(R.id.yl_full_state);
                    // A missing tag counts as not full-screen; onFull and onExitFull keep the tag
                    // current.
                    boolean full = tag != null && (boolean) tag;
                    if (full) {
                        playerEngine.get().exitFull();
                    } else {
                        playerEngine.get().toFull();
                    }
                }
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                // When exitFull returns false, the back press goes to the hosting Activity, but
                // only if the view's context is an Activity.
                if (!playerEngine.get().exitFull()) {
                    Context context = imageBack.getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
        super.onPlayStateChange(playData, oldState, newState);
        if (playIcon != null) {
            // Shows the play icon only in PAUSE; every other state, including STOP and ERROR,
            // shows the pause icon.
            playIcon.setImageResource(newState == PlayerState.PAUSE ? R.drawable.yl_mp_ic_center_play : R.drawable.yl_mp_ic_center_pause);
            // Resetting total to 0 ensures the next onProgress rewrites totalTime even when the
            // new duration matches the old one.
            if (newState == PlayerState.STOP || newState == PlayerState.RESET) {
                playTime.setText("00:00");
                totalTime.setText("00:00");
                total = 0L;
                progressBar.setVisibility(View.GONE);
            }
            // The buffer panel is shown only during PREPARING, and any other state hides it.
            if (newState == PlayerState.PREPARING) {
                progressBar.setVisibility(View.VISIBLE);
                showBuffer();
            } else {
                hideBuffer();
            }

            // The done and error panels each appear only for their own state, so a new state
            // clears them; their visibility also blocks the controller toggle.
            if (newState == PlayerState.COMPLETE) {
                doneContainer.setVisibility(View.VISIBLE);
            } else {
                doneContainer.setVisibility(View.GONE);
            }

            if (newState == PlayerState.ERROR) {
                errorContainer.setVisibility(View.VISIBLE);
            } else {
                errorContainer.setVisibility(View.GONE);
            }

            // After release, a pending hide task could still touch the views, so it is cancelled.
            if (newState == PlayerState.RELEASE) {
                if (job != null) {
                    job.cancel();
                }
            }
        }
    }

    @Override
    public void onProgress(PlayData playData) {
        super.onProgress(playData);
        if (progressBar != null) {
            // Both bars use duration as max and pos as progress, both cast to int, so only the
            // ratio matters: duration 120000 with pos 30000 puts the bar at one quarter.
            progressBar.setMax((int) playData.duration);
            progressBar.setProgress((int) playData.pos);
            if (!isTouching) {
                seekBar.setMax((int) playData.duration);
                seekBar.setProgress((int) playData.pos);
            }
            title.setText(playData.title);
        }

        // Example: with total 0 and duration 90000, the label is written once and total becomes
        // 90000; later calls with the same duration skip the update.
        if (totalTime != null && total != playData.duration) {
            total = playData.duration;
            totalTime.setText(TimeUtil.formatTime((int) playData.duration));
        }
    }

    @Override
    public void onFull() {
        super.onFull();

        if (fullBt == null) {
            return;
        }
        // This tag is what the fullBt click handler reads to choose between exitFull and toFull.
        fullBt.setTag(R.id.yl_full_state, true);
        fullBt.setImageResource(R.drawable.yl_mp_ic_shrink);
        imageBack.setVisibility(View.VISIBLE);

        // The speed button appears in full-screen unless YLPlayerView.mediaCoreType equals 2.
        if (tvSpeed != null && YLPlayerView.mediaCoreType != 2) {
            tvSpeed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onExitFull() {
        super.onExitFull();
        if (fullBt == null) {
            return;
        }
        fullBt.setTag(R.id.yl_full_state, false);
        fullBt.setImageResource(R.drawable.yl_mp_ic_expand);
        // The back button is hidden again only if it isn't meant to be shown by default.
        if (!showBackDefault) {
            imageBack.setVisibility(View.GONE);
        }

        // The speed panel closes along with the button, so it can't stay open outside full-screen.
        if (tvSpeed != null) {
            tvSpeed.setVisibility(View.GONE);
            speedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetUI() {
        super.resetUI();
        // Restores the expand icon, the false full-screen tag and the hidden speed controls,
        // whatever the previous mode was.
        onExitFull();
        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        if (seekBar != null) {
            seekBar.setProgress(0);
        }

        if (uiContainer != null) {
            speedContainer.setVisibility(View.GONE);
            uiContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getRootID() {
        return R.id.pgc_controller;
    }

    /**
     * Builder-style setter; it must be called before OnCreateView because that method is the only
     * place the value is read into the view.
     */
    public PGCPlayerUI showBackDefault(boolean showDefault) {
        this.showBackDefault = showDefault;
        return this;
    }

    public PGCPlayerUI titleLeftPadding(int dp) {
        this.titleLeftPadding = dp;
        return this;
    }

    @Override
    public void showBuffer() {
        if (bufferContainer != null) {
            bufferContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBuffer() {
        if (bufferContainer != null) {
            bufferContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示隐藏ui
     */
    public void showOrHideControllerUI() {
        // The toggle is ignored while the done or error panel is visible, so the controller can't
        // cover those panels.
        if (doneContainer == null || doneContainer.getVisibility() == View.VISIBLE || errorContainer.getVisibility() == View.VISIBLE)
            return;
        if (uiContainer.getVisibility() == View.GONE) {
            uiContainer.setVisibility(View.VISIBLE);
            // Opening the controller schedules it to hide after six seconds; closing it also
            // closes the speed panel.
            startTimeTask();
        } else {
            speedContainer.setVisibility(View.GONE);
            uiContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Cancels any pending task and schedules a new one on the main dispatcher after 6 * 1000 ms,
     * so every call restarts the six-second window.
     */
    private void startTimeTask() {
        if (job != null) {
            job.cancel();
            job = null;
        }
        job = YLCoroutineScope.instance.executeDelay(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                uiContainer.setVisibility(View.GONE);
                speedContainer.setVisibility(View.GONE);
            }
        }, 6 * 1000);
    }


    @Override
    public IYLPlayerUI setSeekEnable(boolean seekable) {
        if (seekBar != null) {
            seekBar.setEnabled(seekable);
        }
        return super.setSeekEnable(seekable);
    }

    /**
     * Clears every child's background, registers this as their click listener, then highlights the
     * child matching the engine speed. Children 0 to 4 map to 2, 1.5, 1.2, 1 and 0.7; for example
     * speed 1.5 highlights child 1. Exact float comparison means any other speed leaves no child
     * highlighted.
     */
    private void initSpeed() {
        if (playerEngine != null && playerEngine.get() != null) {
            float speed = playerEngine.get().getSpeed();
            for (int i = 0; i < speedContainer.getChildCount(); i++) {
                speedContainer.getChildAt(i).setBackgroundDrawable(null);
                speedContainer.getChildAt(i).setOnClickListener(this);
            }
            if (speed == 2F) {
                speedContainer.getChildAt(0).setBackgroundResource(R.drawable.yl_speed_select);
            } else if (speed == 1.5F) {
                speedContainer.getChildAt(1).setBackgroundResource(R.drawable.yl_speed_select);
            } else if (speed == 1.2F) {
                speedContainer.getChildAt(2).setBackgroundResource(R.drawable.yl_speed_select);
            } else if (speed == 1F) {
                speedContainer.getChildAt(3).setBackgroundResource(R.drawable.yl_speed_select);
            } else if (speed == 0.7F) {
                speedContainer.getChildAt(4).setBackgroundResource(R.drawable.yl_speed_select);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (job != null) {
            job.cancel();
            job = null;
        }
        for (int i = 0; i < speedContainer.getChildCount(); i++) {
            speedContainer.getChildAt(i).setBackgroundDrawable(null);
        }

        if (playerEngine != null && playerEngine.get() != null)
            if (v.getId() == R.id.tv_speed_2) {
                playerEngine.get().setSpeed(2F);
            } else if (v.getId() == R.id.tv_speed_1_5) {
                playerEngine.get().setSpeed(1.5F);
            } else if (v.getId() == R.id.tv_speed_1_2) {
                playerEngine.get().setSpeed(1.2F);
            } else if (v.getId() == R.id.tv_speed_1_0) {
                playerEngine.get().setSpeed(1F);
            } else if (v.getId() == R.id.tv_speed_0_7) {
                playerEngine.get().setSpeed(0.7f);
            }
        // The speed panel stays open until the restarted six-second timer hides it.
        startTimeTask();
    }

    @Override
    public void onSpeedChange(float speed) {
        super.onSpeedChange(speed);
        if (speedContainer == null)
            return;

        if (speed == 2F) {
            speedContainer.getChildAt(0).setBackgroundResource(R.drawable.yl_speed_select);
        } else if (speed == 1.5F) {
            speedContainer.getChildAt(1).setBackgroundResource(R.drawable.yl_speed_select);
        } else if (speed == 1.2F) {
            speedContainer.getChildAt(2).setBackgroundResource(R.drawable.yl_speed_select);
        } else if (speed == 1F) {
            speedContainer.getChildAt(3).setBackgroundResource(R.drawable.yl_speed_select);
        } else if (speed == 0.7F) {
            speedContainer.getChildAt(4).setBackgroundResource(R.drawable.yl_speed_select);
        }
    }
}
