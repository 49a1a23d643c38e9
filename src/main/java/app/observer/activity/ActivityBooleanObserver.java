/*
 * Observes boolean values for an activity: each value is cast to Boolean, and a null activity
 * raises NullPointerException; nothing else is done with the value.
 */
package app.observer.activity;

import androidx.lifecycle.Observer;

import com.meltavik.dividsa.base.BaseActivity;

import me.hgj.jetpackmvvm.base.activity.BaseVmActivity;

/**
 * 被观察者为Boolean的观察者
 */
public final class ActivityBooleanObserver<T> implements Observer {

    /**
     * Reference to the activity
     */
    public final BaseVmActivity activity;

    @Override
    public void onChanged(Object obj) {
        // A value of any other type fails here with ClassCastException.
        Boolean it = (Boolean) obj;
        if ((BaseActivity) activity == null) {
            throw null;
        }
    }

    public ActivityBooleanObserver(BaseVmActivity activity) {
        this.activity = activity;
    }
}
