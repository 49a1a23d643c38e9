/*
 * Covers a page with a spinner while it loads, or with a message once loading ends. A tap on the
 * no-network message calls the retry listener; the page hides the cover again with DISMISS. The
 * cover itself is clickable, so taps never reach the views beneath it.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralio.sdk.ui.R;

/**
 * Page-state cover: show() spins while a page loads; show(Type) hides it (DISMISS) or shows the
 * no-network text, which retries on a tap (NONET), or the no-data text (NODATA).
 */
public class LoadingView extends FrameLayout {

    public enum Type {DISMISS, NONET, NODATA}

    public interface OnRetryListener {
        void onRetry();
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private OnRetryListener retryListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be left unset; a tap then does nothing.
                if (retryListener != null) retryListener.onRetry();
            }
        });
        // Consumes touches on the whole cover, including the no-data text, which is made
        // unclickable below.
        setClickable(true);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setVisibility(GONE);
    }

    public void show(Type type) {
        if (type == Type.DISMISS) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(type == Type.NONET ? R.string.yl_feed_no_net : R.string.yl_feed_no_data);
        // setOnClickListener made the text clickable. Turning that off for NODATA means a tap
        // there never calls onRetry and falls to the clickable cover instead.
        textView.setClickable(type == Type.NONET);
    }
}
