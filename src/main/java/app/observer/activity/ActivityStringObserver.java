/*
 * Observes string values for an activity: each delivery is cast, a null string or a null activity
 * is rejected, and nothing more is done with the text.
 */
package app.observer.activity;

import androidx.lifecycle.Observer;

import com.meltavik.dividsa.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.activity.BaseVmActivity;

/**
 * 被观察者为String的观察者
 */
public final class ActivityStringObserver<T> implements Observer {

    /**
     * Reference to the activity
     */
    public final BaseVmActivity activity;

    @Override
    public void onChanged(Object obj) {
        String it = (String) obj;
        BaseVmActivity baseActivity = this.activity;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // The BaseActivity cast only changes the static type, so a null reference stays null and
        // reaches the NullPointerException throw.
        if ((BaseActivity) baseActivity == null) {
            throw null;
        }
    }

    public ActivityStringObserver(BaseVmActivity activity) {
        this.activity = activity;
    }
}
