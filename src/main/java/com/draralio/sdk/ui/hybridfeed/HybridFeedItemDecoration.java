/*
 * Gives every card the same offsets, left and top, converted from dp to pixels on each layout
 * pass.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

/** Spacing of the hybrid feed: a 16dp margin on the left and 12dp between cards. */
public class HybridFeedItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // There is no right or bottom offset, so the 12dp gap comes from each card's top inset,
        // and this includes the first card.
        outRect.set(FSScreen.dip2px(16), FSScreen.dip2px(12), 0, 0);
    }
}
