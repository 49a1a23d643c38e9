/*
 * Walks the app the way a user would, printing what each step leads to. start builds any activity
 * named by an intent's component, and every activity it builds is kept in shown, oldest first.
 * follow runs the looper and starts what the app asks for. top picks the newest activity that is
 * not finishing, and topDialog the newest dialog still showing. Taps from start.click are found by
 * find, first in that dialog and then in the activity, by id name or by exact text. answered is
 * shared by all rounds, so each permission request is answered once.
 */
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
 * given), then starts the manifest's launcher activity, follows the activities and services it starts
 * for a few seconds, and prints the screen it is left on with its texts. As Android and a user who
 * allows them would, it answers the app's permission requests, granting what the manifest declares,
 * and it prints each intent the app hands outside itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** The permission requests answered so far. */
    private static final java.util.Set<Object> answered =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The video SDK's content and ad-config server, up before Robolectric creates MyApp. */
    @org.junit.BeforeClass
    public static void sdkServer() throws Exception {
        // The returned server is not kept, and nothing here stops it, so it runs for the rest of
        // the JVM.
        server.sdk.SdkServer.startLocal();
    }

    @Test
    public void start() throws Exception {
        // the storage host: the stand-in server on a free port, unless -Dstorage.url points elsewhere
        if (System.getProperty("storage.url") == null) {
            // Port 0 lets the server take any free port, and its url is then published as
            // storage.url.
            System.setProperty("storage.url", server.storage.StorageServer.start(0).url());
        }
        System.out.println("Storage host: " + System.getProperty("storage.url"));
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        List<Activity> shown = new ArrayList<>();
        // The package manager gives the manifest's launcher intent, and that activity becomes the
        // first entry of shown.
        shown.add(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        follow(shown);
        // -Dstart.click=a,b,...: what a user taps next, each a view id name or a view's text
        for (String tap : System.getProperty("start.click", "").split(",")) {
            // An unset property gives "", which splits into one empty entry, so no tap is made.
            if (tap.isEmpty()) continue;
            if (tap.equals("back")) {
                System.out.println("Tap: back");
                // Back goes to the dialog on top if one is showing, and to the top activity only
                // when none is.
                if (topDialog() != null) topDialog().onBackPressed();
                else top(shown).onBackPressed();
                follow(shown);
                continue;
            }
            // A tap that matches nothing is only reported as not on screen, and follow still runs.
            View view = find(top(shown), tap);
            System.out.println("Tap: " + tap + (view == null ? " (not on screen)" : ""));
            if (view != null) view.performClick();
            follow(shown);
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The component's class must be an Activity, or asSubclass throws; setup takes it through
        // create, start and resume with the given intent.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Runs the main looper for 5 s (and at least 1 s of wall clock, for the app's network calls),
     * starting each activity and service the app starts, printing each intent it hands outside
     * itself and answering permission requests (the system's request screen is not printed),
     * then prints the screen.
     */
    private static void follow(List<Activity> shown) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // 50 rounds of 100 ms of looper time and 20 ms of sleep give 5 s of app time and at least
        // 1 s of real time.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            // At most one started activity is taken per round; an intent with no component, or
            // with one in another package, counts as handed outside.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(
                    app.getPackageName())) {
                shown.add(start(next));
            } else if (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                System.out.println("Handed outside: " + next.getAction() + (next.getCategories() == null ? "" : " "
                        + next.getCategories()) + " data=" + next.getData() + " type=" + next.getType());
            }
            Intent service = Shadows.shadowOf(app).getNextStartedService();
            if (service != null) {
                System.out.println("Service started: " + service.getComponent().getClassName());
                // Each service is created and given one start command with flags 0 and start id 1,
                // and its return value is ignored.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            }
            // Every activity in shown is checked, not only the top one, since any of them may have
            // asked.
            for (Activity activity : shown) answerPermissions(activity);
        }
        Activity activity = top(shown);
        System.out.println("Showing: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        // Activity texts come first, and a showing dialog's texts are appended after them.
        collect(activity.getWindow().getDecorView(), texts);
        android.app.Dialog dialog = topDialog();
        if (dialog != null) collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("Texts: " + texts);
    }

    /** Answers an activity's new permission request as a user who allows it: what the manifest declares is granted. */
    private static void answerPermissions(Activity activity) throws Exception {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                Shadows.shadowOf(activity).getLastRequestedPermission();
        // The identity set tells a new request apart from one already answered on an earlier
        // round; activities that are finishing are not answered.
        if (request == null || activity.isFinishing() || !answered.add(request)) return;
        android.app.Application app = RuntimeEnvironment.getApplication();
        // requestedPermissions is the list of permissions the manifest declares for the app's own
        // package.
        List<String> declared = java.util.Arrays.asList(app.getPackageManager().getPackageInfo(
                app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        List<String> allowed = new ArrayList<>();
        for (int i = 0; i < results.length; i++) {
            // A permission the manifest does not declare is not granted, so its result is whatever
            // the app already had.
            if (declared.contains(request.requestedPermissions[i])) {
                Shadows.shadowOf(app).grantPermissions(request.requestedPermissions[i]);
                allowed.add(request.requestedPermissions[i]);
            }
            // results holds the real state, so it agrees with what the app sees if it checks
            // again.
            results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
        }
        System.out.println("Permissions asked by " + activity.getClass().getSimpleName() + ", allowed: " + allowed);
        // The result is delivered straight to the activity, through the same callback the system
        // would call.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The dialog shown last that is still showing: the one on top. */
    private static android.app.Dialog topDialog() {
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // getShownDialogs keeps the dialogs in the order they were shown, so the scan runs from
        // the newest.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    private static Activity top(List<Activity> shown) {
        // The loop stops before index 0, so the first activity is returned even if it is
        // finishing; with [launcher, main] and main finishing, the launcher is returned.
        for (int i = shown.size() - 1; i > 0; i--) {
            if (!shown.get(i).isFinishing()) return shown.get(i);
        }
        return shown.get(0);
    }

    private static View find(Activity activity, String tap) {
        android.app.Dialog dialog = topDialog();
        // getIdentifier gives 0 when tap is not an id name in the app, and then only a text match
        // is tried.
        int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
        // The dialog is searched before the activity because it lies on top.
        for (View root : new View[] {dialog != null ? dialog.getWindow().getDecorView() : null,
                activity.getWindow().getDecorView()}) {
            if (root == null) continue;
            View view = id != 0 ? root.findViewById(id) : null;
            if (view == null) view = withText(root, tap);
            if (view != null) return view;
        }
        return null;
    }

    private static View withText(View view, String text) {
        // Any view that is not VISIBLE is skipped together with its children, so hidden text
        // cannot be tapped.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only a whole, exact text matches, and the first match in depth-first order wins.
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
        // Same visibility rule as withText, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
