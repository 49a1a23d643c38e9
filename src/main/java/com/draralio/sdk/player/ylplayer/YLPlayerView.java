/*
 * Plays a url on an android.media.MediaPlayer drawn into a TextureView, keeping one PlayData with
 * title, position and duration for the listener. play releases any earlier player, prepares the
 * new one asynchronously and starts it once prepared. start, pause, stop and release move the
 * state, and every real change goes through setState to the listener. While PLAYING, a posted task
 * reads the position every 500 ms and skips reports during a seek drag. The surface is attached by
 * whichever of player or texture appears second.
 */
package com.draralio.sdk.player.ylplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.draralio.sdk.reprotlib.body.player.PlayData;

/**
 * The picture of a player: a TextureView fed by the host's android.media.MediaPlayer. It reports
 * each state change and, while playing, the position every half second.
 */
public class YLPlayerView extends FrameLayout {

    /** The decoder core in use: 1 is the host's MediaPlayer (2 would be a core without speed control). */
    public static int mediaCoreType = 1;

    /**
     * Both calls get the same PlayData instance, changed in place, so keep its values rather than
     * the object.
     */
    public interface Listener {
        void onStateChange(PlayData playData, PlayerState oldState, PlayerState newState);

        void onProgress(PlayData playData);
    }

    /**
     * One instance reused for every video; play resets pos and duration.
     */
    private final PlayData playData = new PlayData();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Starts at IDLE and changes only through setState.
     */
    private PlayerState state = PlayerState.IDLE;
    /**
     * Kept across videos and applied whenever playing starts.
     */
    private float speed = 1F;
    private boolean seeking;
    private Listener listener;

    /**
     * Reschedules itself every 500 ms and ends on its own once the state leaves PLAYING, so pause,
     * completion or error stop the reports without removing it; 3 s of playing gives about six
     * reports.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state != PlayerState.PLAYING) return;
            if (!seeking) {
                playData.pos = mediaPlayer.getCurrentPosition();
                if (listener != null) listener.onProgress(playData);
            }
            postDelayed(this, 500);
        }
    };

    public YLPlayerView(Context context) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // If play ran before the texture existed, the player gets its surface here;
                // otherwise play already set it.
                surface = new Surface(texture);
                if (mediaPlayer != null) mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) mediaPlayer.setSurface(null);
                surface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public PlayerState getState() {
        return state;
    }

    public void play(String url, String title) {
        // Releasing the previous player first keeps at most one MediaPlayer; when one existed, the
        // listener sees STOP before PREPARING.
        stop();
        playData.title = title;
        playData.pos = 0;
        playData.duration = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Duration is known only once prepared, so it reads 0 during PREPARING.
                playData.duration = mp.getDuration();
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With looping on, completion leaves the state PLAYING; otherwise COMPLETE, from
                // which start seeks back to 0.
                setState(YLPlayerConfig.config().isVideoLoop() ? PlayerState.PLAYING : PlayerState.COMPLETE);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(PlayerState.ERROR);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            // All listeners are set before prepareAsync, so onPrepared cannot be missed.
            mediaPlayer.setLooping(YLPlayerConfig.config().isVideoLoop());
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(url);
            setState(PlayerState.PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw on a bad url; the state becomes ERROR, and the player is
            // kept until the next stop releases it.
            setState(PlayerState.ERROR);
        }
    }

    /** Starts or resumes playing; a completed video starts again from the beginning. */
    public void start() {
        // In ERROR only a new play recovers; start does nothing.
        if (mediaPlayer == null || state == PlayerState.ERROR) return;
        if (state == PlayerState.COMPLETE) mediaPlayer.seekTo(0);
        seeking = false;
        mediaPlayer.start();
        // A speed set while paused was only stored, so it is applied here after every start.
        if (speed != 1F) applySpeed();
        setState(PlayerState.PLAYING);
        // Removing before posting keeps a single progress loop even when start runs twice.
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public void pause() {
        // Only a playing video pauses; during PREPARING the call is ignored and onPrepared still
        // starts it.
        if (state != PlayerState.PLAYING) return;
        mediaPlayer.pause();
        setState(PlayerState.PAUSE);
    }

    public void stop() {
        removeCallbacks(progressTask);
        // Callbacks are removed even without a player; with no player the state stays as it is and
        // no STOP is sent.
        if (mediaPlayer == null) return;
        mediaPlayer.release();
        mediaPlayer = null;
        setState(PlayerState.STOP);
    }

    public void release() {
        stop();
        // RELEASE is reported even when there was no player to stop.
        setState(PlayerState.RELEASE);
    }

    /** Progress reports pause while the user drags the seek bar. */
    public void onSeekStart() {
        seeking = true;
    }

    public void seekTo(int positionMs) {
        // The drag flag is cleared even when the seek is refused (while preparing or in error), so
        // progress reports resume.
        seeking = false;
        if (mediaPlayer != null && state != PlayerState.PREPARING && state != PlayerState.ERROR) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == PlayerState.PLAYING) applySpeed();
    }

    private void applySpeed() {
        try {
            // PlaybackParams.setSpeed returns the params, so one expression builds and applies
            // them.
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (Exception ignored) {
            // a source that cannot change speed plays at normal speed
        }
    }

    private void setState(PlayerState newState) {
        PlayerState old = state;
        state = newState;
        // Setting the same state again sends no event, e.g. a second STOP.
        if (old != newState && listener != null) listener.onStateChange(playData, old, newState);
    }
}
