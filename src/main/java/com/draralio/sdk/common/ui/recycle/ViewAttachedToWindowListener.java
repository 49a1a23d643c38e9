/*
 * YLMultiRecycleAdapter calls these for item holders only; the footer holder never reaches them.
 */
package com.draralio.sdk.common.ui.recycle;

public interface ViewAttachedToWindowListener {
    void onViewAttachedToWindow(BaseViewHolder holder);

    void onViewDetachedFromWindow(BaseViewHolder holder);
}
