// Stand-in for the video SDK's reporting library (reprotlib): records and logs each event with its
// values instead of sending it to the vendor's report server.
package com.draralio.sdk.reprotlib;

import android.util.Log;

import com.draralio.sdk.reprotlib.body.UserEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReporterEngine {

    private static final ReporterEngine INSTANCE = new ReporterEngine();

    /** Every reported event: its name followed by its values. */
    public final List<List<Object>> events = new ArrayList<>();

    public static ReporterEngine instance() {
        return INSTANCE;
    }

    public void reportVideoFeed(int loadType, int count, String path) {
        record("video_feed", loadType, count, path);
    }

    public void reportUserEvent(UserEvent event, String cpId, String videoId, int value) {
        record("user_event", event, cpId, videoId, value);
    }

    public void reportAlbumEvent(UserEvent event, String referpage, String albumId, String videoId) {
        record("album_event", event, referpage, albumId, videoId);
    }

    private synchronized void record(Object... values) {
        events.add(Arrays.asList(values));
        Log.d("ReporterEngine", Arrays.toString(values));
    }
}
