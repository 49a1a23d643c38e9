/*
 * Observes StateEvent values for an activity: each delivery is cast and null-checked, then the
 * activity reference is checked, with no further handling.
 */
package app.observer.activity;

import androidx.lifecycle.Observer;

import app.mvvm.core.ext.state.StateEvent;

import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.activity.BaseVmActivity;

/**
 * 被观察者为StateEvent的观察者
 */
public final class ActivityEventObserver<T> implements Observer {

    /**
     * Reference to the activity
     */
    public final BaseVmActivity activity;

    @Override
    public void onChanged(Object obj) {
        StateEvent it = (StateEvent) obj;
        BaseVmActivity baseActivity = this.activity;
        // A null event throws NullPointerException here, before the activity is looked at.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (baseActivity == null) {
            throw null;
        }
    }

    public ActivityEventObserver(BaseVmActivity activity) {
        this.activity = activity;
    }
}
