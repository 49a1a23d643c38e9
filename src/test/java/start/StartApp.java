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
        System.out.println("Application: " + app.getClass().getName());
        List<Activity> shown = new ArrayList<>();
        shown.add(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        follow(shown);
        // -Dstart.click=a,b,...: what a user taps next, each a view id name or a view's text
        for (String tap : System.getProperty("start.click", "").split(",")) {
            if (tap.isEmpty()) continue;
            View view = find(top(shown), tap);
            System.out.println("Tap: " + tap + (view == null ? " (not on screen)" : ""));
            if (view != null) view.performClick();
            follow(shown);
        }
    }

    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper for 5 s, starting each activity the app starts, then prints the screen. */
    private static void follow(List<Activity> shown) throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(
                    RuntimeEnvironment.getApplication().getPackageName())) {
                shown.add(start(next));
            }
        }
        Activity activity = top(shown);
        System.out.println("Showing: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("Texts: " + texts);
    }

    private static Activity top(List<Activity> shown) {
        for (int i = shown.size() - 1; i > 0; i--) {
            if (!shown.get(i).isFinishing()) return shown.get(i);
        }
        return shown.get(0);
    }

    private static View find(Activity activity, String tap) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
        for (View root : new View[] {dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                activity.getWindow().getDecorView()}) {
            if (root == null) continue;
            View view = id != 0 ? root.findViewById(id) : null;
            if (view == null) view = withText(root, tap);
            if (view != null) return view;
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
