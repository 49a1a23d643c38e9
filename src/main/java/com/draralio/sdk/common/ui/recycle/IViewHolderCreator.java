/*
 * YLMultiRecycleAdapter passes an item creator its delegate's own type (low 16 bits), and passes
 * the footer creator Integer.MIN_VALUE.
 */
package com.draralio.sdk.common.ui.recycle;

import android.content.Context;
import android.view.ViewGroup;

/** Makes the holder for one view type; the type argument names the items it shows. */
public interface IViewHolderCreator<T> {
    BaseViewHolder<T> createViewHolder(Context context, ViewGroup parent, int viewType);
}
