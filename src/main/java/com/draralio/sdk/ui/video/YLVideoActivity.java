/*
 * Opens the video detail page. It places one YLVideoFragment in the content area, with the
 * intent's extras as that fragment's arguments, and lets the fragment handle Back first.
 */
package com.draralio.sdk.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.data.entity.MediaInfo;

/**
 * Hosts the video detail page. The intent extras ("data": the MediaInfo, "show_comment") become
 * the fragment's arguments.
 */
public class YLVideoActivity extends FragmentActivity {

    public static void start(Context context, MediaInfo media) {
        Intent intent = new Intent(context, YLVideoActivity.class);
        // Stored under "data", the key the fragment's arguments are read with.
        intent.putExtra("data", media);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, where the restored fragment already exists.
        if (savedInstanceState == null) {
            YLVideoFragment fragment = new YLVideoFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        YLVideoFragment fragment = (YLVideoFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The default Back runs when no fragment is attached, or when the fragment did not leave
        // full screen.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
