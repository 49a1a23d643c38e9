/*
 * Keeps a static reference to the most recently resumed activity. The reference is updated by a
 * lifecycle callbacks object, which has effect only once it is registered with the Application.
 * Only onActivityResumed changes state; the other callbacks just check that their arguments are
 * non-null.
 */
package app.ad.tracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The lint check is suppressed because currentActivity is a static field that holds an Activity.
 */
@SuppressLint("StaticFieldLeak")
public final class ActivityTracker {
    @Nullable
    public static Activity currentActivity;
    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(@NotNull Activity activity) {
            // The null check throws before the assignment, so once currentActivity is set it never
            // becomes null again.
            Intrinsics.checkNotNullParameter(activity, "activity");
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(@NotNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override
        public void onActivityStopped(@NotNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override
        public void onActivityStarted(@NotNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override
        public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(outState, "outState");
        }

        @Override
        public void onActivityDestroyed(@NotNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override
        public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }
    };
}
