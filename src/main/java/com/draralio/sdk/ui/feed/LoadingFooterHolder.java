/*
 * A list footer with two looks chosen by setStyle: a spinner with the loading text, or the text
 * alone with the no-network message.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.ui.R;

/** Footer under a feed: a spinner while the next page loads, or the no-network text. */
public class LoadingFooterHolder extends BaseViewHolder<Object> {

    /**
     * LOADING shows the spinner; NO_NET hides it and swaps only the text.
     */
    public enum Style {LOADING, NO_NET}

    private View progress;
    private TextView text;

    public LoadingFooterHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_loading_footer);
    }

    @Override
    public void initView() {
        progress = itemView.findViewById(R.id.footer_progress);
        text = itemView.findViewById(R.id.footer_text);
    }

    /** Switches the footer's style. */
    public void setStyle(Style style) {
        progress.setVisibility(style == Style.LOADING ? View.VISIBLE : View.GONE);
        // Both looks come from string resources, so the footer text follows the app's locale.
        text.setText(style == Style.LOADING ? R.string.yl_feed_loading : R.string.yl_feed_footer_no_net);
    }
}
