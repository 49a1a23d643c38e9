/*
 * YLBaseFragment creates and attaches this presenter. It keeps the screen only through a weak
 * reference and owns a model that it builds by reflection. doUITask and showToast route work to
 * the main thread and drop it once the screen reference has been cleared.
 */
package com.draralio.sdk.common.ui.mvp;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.draralio.sdk.common.util.BaseApp;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;

/**
 * Presenter between a screen (U) and its model (M). The model is made from the second type
 * argument of the concrete presenter class when the presenter is attached to its screen.
 */
public class YLPresenter<U, M extends YLModel> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public WeakReference<U> ui;
    public M model;

    @SuppressWarnings("unchecked")
    void attach(U screen) {
        ui = new WeakReference<>(screen);
        try {
            // Reads index 1 of the direct superclass's type arguments. For LoginPresenter extends
            // YLPresenter<LoginFragment, LoginModel>, that is LoginModel, which needs a public
            // no-argument constructor.
            Class<M> modelClass = (Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            model = modelClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot make the model of " + getClass().getName(), e);
        }
        model.setPresenter(this);
    }

    public void initIntentData() {
    }

    public void initData() {
    }

    public void onDestroy() {
        if (model != null) model.onDestroy();
    }

    /** Runs the task now when on the main thread, else posts it there; skipped once the screen is gone. */
    public void doUITask(final Runnable task) {
        // On the main thread the task runs before doUITask returns, so callers see its effects
        // right away.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (ui != null && ui.get() != null) task.run();
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The screen is checked when the post runs, not when it was queued.
                if (ui != null && ui.get() != null) task.run();
            }
        });
    }

    public void showToast(final String message) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApp.get(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
