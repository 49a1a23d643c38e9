/*
 * Callbacks a RefreshLayout makes when a pull past its trigger distance is released.
 */
package com.draralio.sdk.common.ui.widget.jelly;

public interface OnRefreshListener {
    /** The list was pulled down from its top and let go. */
    void onRefresh();

    /** The list was pulled up from its bottom and let go. */
    void onLoadMore();
}
