/*
 * Creates a bare FrameLayout with a fixed id and places a HybridFeedFragment in it as a child
 * fragment.
 */
package com.draralio.sdk.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.hybridfeed.HybridFeedFragment;

/** The video SDK's channel tab: it shows the hybrid feed. */
public class ChannelFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ChannelFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The fixed id lets the child fragment manager find this container and restore the child
        // into it after recreation.
        root.setId(R.id.yl_channel_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // After recreation the manager restores the feed itself; adding again would stack a second
        // feed.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(view.getId(), HybridFeedFragment.newInstance()).commit();
        }
    }
}
