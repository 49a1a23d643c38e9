// Stand-in for the AppLog SDK's page tracker (obfuscated e.d.b.z; not served): logs page shows and hides.
package e.d.b;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Logs resumed activities as page shows, paused ones as page hides; other callbacks do nothing.
 */
public final class z implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        g2.b("page show " + activity.getClass().getName(), null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        g2.b("page hide " + activity.getClass().getName(), null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
