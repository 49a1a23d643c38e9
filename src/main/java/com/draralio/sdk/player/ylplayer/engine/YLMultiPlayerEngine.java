/*
 * Extends the MediaPlayer engine with two extras for the little-video pager. Every play also saves
 * the media as JSON for PlayerPreference. prePlay only records the next video's url in PreVideo, a
 * single static instance whose bounded list every engine writes to.
 */
package com.draralio.sdk.player.ylplayer.engine;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.utils.PlayerPreference;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The little-video pager's player: the feed player moved into the page that shows, which keeps the
 * last played media (PlayerPreference) and gets the next video ready. The host's MediaPlayer
 * cannot hold a second video prepared, so pre-playing the next video is preloading it.
 */
public class YLMultiPlayerEngine extends MediaPlayerEngine {

    public YLMultiPlayerEngine(FrameLayout playerContainer) {
        super(playerContainer);
    }

    @Override
    public void play(MediaInfo media, ViewGroup container, int coverViewId, PlayerStyle style) {
        // Saved after super.play, so the record is written even if playback later fails; a new
        // Gson is built for each call.
        super.play(media, container, coverViewId, style);
        PlayerPreference.saveLastMedia(new Gson().toJson(media));
    }

    public void prePlay(MediaInfo media) {
        PreVideo.instance().preLoadVideo(media);
    }

    /**
     * The preload list shared by all players, in place of the vendor player's video cache: the
     * urls of the last videos got ready, newest last.
     */
    public static class PreVideo {

        private static final int MAX = 10;
        private static final PreVideo INSTANCE = new PreVideo();

        public final List<String> urls = new ArrayList<>();

        public static PreVideo instance() {
            return INSTANCE;
        }

        public void preLoadVideo(MediaInfo media) {
            // Removing first moves a repeated url to the end instead of adding it twice. Above ten
            // entries the oldest, at index 0, goes: with ten urls, an eleventh drops the first and
            // the size stays ten.
            urls.remove(media.getUrl());
            urls.add(media.getUrl());
            if (urls.size() > MAX) urls.remove(0);
        }
    }
}
