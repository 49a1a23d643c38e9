// Stand-in for the Kuaishou (KS) ad SDK's content page: its fragment is a plain page that says
// which content page it is, or none when a test sets KsLoadManager.noFill.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    private final long posId;

    KsContentPage(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment() {
        if (KsLoadManager.noFill) return null;
        Fragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putLong("posId", posId);
        fragment.setArguments(args);
        return fragment;
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("快手内容页 " + requireArguments().getLong("posId"));
            return view;
        }
    }
}
