/*
 * Shared helpers for the screen tests, all reading Robolectric state of the current test. They
 * cover logged events from ShadowLog and shown toasts, either plain text or text inside custom
 * views walked recursively by collect. They also cover the toolbar back button, a polling wait
 * that mixes sleeps with main-looper idles for work on other threads, a settings fragment run past
 * its delayed first-show step, and a strikethrough check. None of them keeps state of its own.
 */
package screens;

import static org.junit.Assert.fail;

import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.SettingsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Small helpers the screen tests share. */
public final class Screens {
    private Screens() {
    }

    /** The messages logged under tag in this test, oldest first (the event trackers log each event so). */
    public static List<String> logged(String tag) {
        // Returns a fresh list of message strings, so callers can run contains or exact-list
        // checks on it.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** Taps the toolbar's navigation (back) button. */
    static void clickBack(Toolbar toolbar) {
        // The first ImageButton child is taken as the navigation button; the test fails if the
        // toolbar has none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("no navigation button");
    }

    /** Texts in the views of all toasts shown so far (Umeng's own toast may come after the app's). */
    static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a custom view are skipped here; toastShown covers them through
            // ShadowToast.showedToast.
            if (toast.getView() != null) collect(toast.getView(), texts);
        }
        return texts;
    }

    /** Whether a toast shown so far says text, as a plain toast or in its view. */
    static boolean toastShown(String text) {
        return ShadowToast.showedToast(text) || toastTexts().contains(text);
    }

    private static void collect(View view, List<String> out) {
        // Depth-first walk: a TextView's text is added and the walk stops there, while ViewGroups
        // are descended in child order, so texts come out in layout order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets worker threads (network, download) run: idles the main looper until done holds, at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s. It returns quietly on timeout, so callers
        // assert the condition again afterwards. Each idle lets results posted from worker threads
        // run on the main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The settings tab in a host activity, resumed, with its first-show work (300 ms after resume) run. */
    static SettingsFragment showSettings() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment settings = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        // Moves the looper clock 300 ms so the task the fragment schedules after resume has run
        // before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        return settings;
    }

    static boolean struckThrough(TextView view) {
        CharSequence text = view.getText();
        // True only for Spanned text carrying exactly one StrikethroughSpan over its range; plain
        // String text gives false.
        return text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), StrikethroughSpan.class).length == 1;
    }
}
