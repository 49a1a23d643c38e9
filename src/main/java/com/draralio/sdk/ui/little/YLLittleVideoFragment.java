package com.draralio.sdk.ui.little;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The vertical little-video pager (first step: only its entry point).
 */
public class YLLittleVideoFragment extends Fragment {

    public static YLLittleVideoFragment newInstance(LittlePageConfig config) {
        YLLittleVideoFragment fragment = new YLLittleVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(YLLittleVideoActivity.PAGE_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }
}
