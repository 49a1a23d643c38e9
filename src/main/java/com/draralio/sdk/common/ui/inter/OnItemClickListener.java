/*
 * position is the adapter position at click time; clicks that would report NO_POSITION are
 * dropped.
 */
package com.draralio.sdk.common.ui.inter;

import android.view.View;

/** Click on a list item, or on one of its views routed through BaseViewHolder.proxyClick. */
public interface OnItemClickListener<T> {
    void onClick(View itemView, int position, T data);
}
