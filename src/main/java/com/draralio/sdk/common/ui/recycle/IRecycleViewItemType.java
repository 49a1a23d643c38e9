/*
 * Implementations pick a view type from the item and its position.
 */
package com.draralio.sdk.common.ui.recycle;

/** View type of one item of a YLRecycleAdapter. */
public interface IRecycleViewItemType<T> {
    int getItemTypeForDataPosition(T data, int position);
}
