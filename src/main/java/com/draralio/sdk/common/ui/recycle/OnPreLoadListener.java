/*
 * hasMore is asked on every qualifying bind, and onLoadMore runs only when it returns true.
 */
package com.draralio.sdk.common.ui.recycle;

/** Asked for the next page when binding comes within the pre-load number of the end. */
public interface OnPreLoadListener {
    boolean hasMore();

    void onLoadMore();
}
