package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (mvn -B -q test -Pstart): Robolectric, as the host, creates the
 * manifest's application (MyApp), puts up the storage server stand-in (unless -Dstorage.url is
 * given), then starts the manifest's launcher activity, follows the activities it starts for a few
 * seconds, and prints the screen it is left on with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** The video SDK's content and ad-config server, up before Robolectric creates MyApp. */
    @org.junit.BeforeClass
    public static void sdkServer() throws Exception {
        server.sdk.SdkServer.startLocal();
    }

    @Test
    public void start() throws Exception {
        // the storage host: the stand-in server on a free port, unless -Dstorage.url points elsewhere
        if (System.getProperty("storage.url") == null) {
            System.setProperty("storage.url", server.storage.StorageServer.start(0).url());
        }
        System.out.println("Storage host: " + System.getProperty("storage.url"));
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Showing: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("Texts: " + texts);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
