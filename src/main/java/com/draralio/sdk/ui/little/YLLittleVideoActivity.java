/*
 * Starts a full-screen page holding the little-video pager. The LittlePageConfig travels in the
 * Intent and then into the fragment's arguments.
 */
package com.draralio.sdk.ui.little;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

/**
 * Full-screen host of one YLLittleVideoFragment.
 */
public class YLLittleVideoActivity extends AppCompatActivity {

    public static final String PAGE_CONFIG = "page_config";

    public static void start(FragmentActivity activity, LittlePageConfig config) {
        // A null activity ignores the start, so openTopic and showRelate may pass getActivity()
        // while the fragment is not attached.
        if (activity == null) return;
        Intent intent = new Intent(activity, YLLittleVideoActivity.class);
        intent.putExtra(PAGE_CONFIG, config);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second pager.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, so it exists before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, YLLittleVideoFragment.newInstance(
                            (LittlePageConfig) getIntent().getSerializableExtra(PAGE_CONFIG)))
                    .commitNow();
        }
    }
}
