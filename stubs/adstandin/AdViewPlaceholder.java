// Shared by the ad SDK stand-ins' ad views (GDT native/banner, Baidu feed/portrait): fills the view
// with a plain placeholder that says which ad it is; the text is the ad's click target (when
// onClick is given) and a "关闭" text closes it (when onClose is given: the view leaves its parent,
// then onClose runs).
package adstandin;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdViewPlaceholder {
    private AdViewPlaceholder() {
    }

    public static void fill(final FrameLayout view, String text, final Runnable onClick, final Runnable onClose) {
        view.removeAllViews();
        view.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(view.getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight(160);
        if (onClick != null) label.setOnClickListener(v -> onClick.run());
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (onClose == null) return;
        TextView close = new TextView(view.getContext());
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            onClose.run();
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /** Runs onShown once, when the view is first attached to a window (the ad's exposure). */
    public static void onFirstAttach(View view, final Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
