/*
 * Observes string values for a fragment: it casts each delivery and rejects a null string or a
 * null fragment, without further handling.
 */
package app.observer.fragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * 被观察者为String的观察者
 */
public final class FragmentStringObserver<T> implements Observer {

    /**
     * Reference to the fragment
     */
    public final BaseVmFragment fragment;

    @Override
    public void onChanged(Object obj) {
        String it = (String) obj;
        BaseVmFragment baseVmFragment = this.fragment;
        // A null string throws NullPointerException here, before the fragment is checked.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (baseVmFragment == null) {
            throw null;
        }
    }

    public FragmentStringObserver(BaseVmFragment fragment) {
        this.fragment = fragment;
    }
}
