// Stand-in for the video SDK's cloud player engine (a device/renderer): a plain engine over the host's MediaPlayer.
package com.draralio.sdk.player.ylplayer.engine;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.player.ylplayer.ui.IYLPlayerUI;
import com.draralio.sdk.reprotlib.body.player.PlayData;

/**
 * Plain player engine over one YLPlayerView (the host's MediaPlayer), in place of the vendor's
 * cloud engine. play() moves the view into the card's container above its cover; the cover is
 * hidden while the picture plays and shown again when playing stops. The controller's view lies
 * over the picture and hears every state change and progress report.
 */
public class MediaPlayerEngine implements IYLPlayerEngine, YLPlayerView.Listener {

    private final YLPlayerView playerView;
    private IYLPlayerUI controller;
    private MediaInfo media;
    private View cover;
    private ViewGroup normalParent;
    private boolean full;

    public MediaPlayerEngine(FrameLayout playerContainer) {
        playerView = new YLPlayerView(playerContainer.getContext());
        playerView.setListener(this);
    }

    @Override
    public IYLPlayerEngine withController(IYLPlayerUI controller) {
        this.controller = controller;
        controller.setPlayerEngine(this);
        playerView.addView(controller.OnCreateView(playerView));
        return this;
    }

    /** The page name is not used by this engine; the call only chains. */
    @Override
    public IYLPlayerEngine setPage(String page) {
        return this;
    }

    @Override
    public void setRadius(final int radiusPx) {
        playerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        playerView.setClipToOutline(true);
    }

    @Override
    public void play(MediaInfo media, ViewGroup container, int coverViewId, PlayerStyle style) {
        if (media == this.media && playerView.getParent() == container) {
            resume();
            return;
        }
        stop();
        this.media = media;
        cover = container.findViewById(coverViewId);
        int height = style == PlayerStyle.STYLE_16_9 && container.getWidth() > 0
                ? container.getWidth() * 9 / 16 : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (controller != null) controller.resetUI();
        playerView.play(media.getUrl(), media.getTitle());
    }

    @Override
    public void stop() {
        exitFull();
        playerView.stop();
        media = null;
        if (playerView.getParent() != null) ((ViewGroup) playerView.getParent()).removeView(playerView);
        if (cover != null) cover.setVisibility(View.VISIBLE);
        cover = null;
    }

    @Override
    public void pause() {
        playerView.pause();
    }

    @Override
    public void resume() {
        if (playerView.getState() == PlayerState.PAUSE) playerView.start();
    }

    @Override
    public void release() {
        stop();
        playerView.release();
    }

    @Override
    public boolean checkResume(MediaInfo media) {
        if (media == null || media != this.media || playerView.getState() != PlayerState.PAUSE) return false;
        playerView.start();
        return true;
    }

    @Override
    public YLPlayerView getCurrentPlayerView() {
        return playerView;
    }

    @Override
    public void seekTo(int positionMs) {
        playerView.seekTo(positionMs);
    }

    @Override
    public void retry() {
        if (media != null) playerView.play(media.getUrl(), media.getTitle());
    }

    /** Moves the picture over the whole activity. */
    @Override
    public void toFull() {
        ViewGroup content = playerView.getRootView().findViewById(android.R.id.content);
        if (full || content == null || playerView.getParent() == null) return;
        normalParent = (ViewGroup) playerView.getParent();
        normalParent.removeView(playerView);
        content.addView(playerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        full = true;
        if (controller != null) controller.onFull();
    }

    @Override
    public boolean exitFull() {
        if (!full) return false;
        full = false;
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        normalParent.addView(playerView);
        if (controller != null) controller.onExitFull();
        return true;
    }

    @Override
    public float getSpeed() {
        return playerView.getSpeed();
    }

    @Override
    public void setSpeed(float speed) {
        playerView.setSpeed(speed);
        if (controller != null) controller.onSpeedChange(speed);
    }

    @Override
    public void onStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
        if (cover != null) cover.setVisibility(newState == PlayerState.PLAYING || newState == PlayerState.PAUSE ? View.INVISIBLE : View.VISIBLE);
        if (controller == null) return;
        if (newState == PlayerState.PREPARING) controller.showBuffer();
        else controller.hideBuffer();
        controller.onPlayStateChange(playData, oldState, newState);
    }

    @Override
    public void onProgress(PlayData playData) {
        if (controller != null) controller.onProgress(playData);
    }
}
