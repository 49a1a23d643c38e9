/*
 * Opens the little-video pager in album mode: start builds a LittlePageConfig of type ALBUM
 * carrying the album id, and passes it in the Intent for the inherited activity to read.
 */
package com.draralio.sdk.ui.album;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

/**
 * The album of a little video: a pager of the album's videos from the server (ALBUM page).
 */
public class LittleAlbumActivity extends YLLittleVideoActivity {

    public static void start(FragmentActivity activity, MediaInfo media) {
        // Without an activity, a media or its album info there is no album to open, so nothing
        // happens.
        if (activity == null || media == null || media.getAlbumInfo() == null) return;
        LittlePageConfig config = new LittlePageConfig().setLittleType(YLLittleType.ALBUM);
        config.extra = media.getAlbumInfo().getAlbum_id();
        Intent intent = new Intent(activity, LittleAlbumActivity.class);
        intent.putExtra(PAGE_CONFIG, config);
        activity.startActivity(intent);
    }
}
