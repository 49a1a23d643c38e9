package app.observer.fragment;

import androidx.lifecycle.Observer;

import app.mvvm.core.ext.state.StateEvent;
import app.mvvm.core.ext.state.StateManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registers the state event observer for the fragment once it is shown
 */
public final class FragmentStartRunnable implements Runnable {

    /**
     * Reference to the fragment
     */
    public final BaseVmFragment fragment;

    /**
     * Posted from onResume, this runs the fragment's lazy load and subscribes the fragment to the
     * shared StateManager event stream, then clears readyToShow so later resumes post neither again.
     */
    @Override
    public final void run() {
        BaseVmFragment fragment = this.fragment;
        if (fragment == null) {
            throw null;
        }
        fragment.lazyLoadData();
        StateManager.getInstance().eventLive.observeInFragment(fragment, new Observer() {
            @Override
            public void onChanged(Object o) {
                StateEvent it = (StateEvent) o;
                // Only events arriving after the first show are checked
                if (!FragmentStartRunnable.this.fragment.readyToShow) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                }
            }
        });

        // Cleared after subscribing, so events delivered from now on go through the not-null
        // check.
        this.fragment.readyToShow = false;
    }

    public FragmentStartRunnable(BaseVmFragment fragment) {
        this.fragment = fragment;
    }
}
