package screens;

import static org.junit.Assert.fail;

import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.shadows.ShadowToast;

/** Small helpers the screen tests share. */
final class Screens {
    private Screens() {
    }

    /** Taps the toolbar's navigation (back) button. */
    static void clickBack(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("no navigation button");
    }

    /** Text of the latest custom toast (custom_toast layout, id text). */
    static String customToastText() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(com.small.video.new2.R.id.text)).getText().toString();
    }

    static boolean struckThrough(TextView view) {
        CharSequence text = view.getText();
        return text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), StrikethroughSpan.class).length == 1;
    }
}
