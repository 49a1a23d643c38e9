/*
 * Observes boolean values for a fragment: each value is cast, and a null fragment raises
 * NullPointerException; the value is not otherwise used.
 */
package app.observer.fragment;

import androidx.lifecycle.Observer;

/**
 * 被观察者为Boolean的观察者
 */
public final class FragmentBooleanObserver<T> implements Observer {

    /**
     * Reference to the fragment
     */
    public final BaseVmFragment fragment;

    @Override
    public void onChanged(Object obj) {
        Boolean it = (Boolean) obj;
        if (fragment == null) {
            throw null;
        }
    }

    public FragmentBooleanObserver(BaseVmFragment fragment) {
        this.fragment = fragment;
    }
}
