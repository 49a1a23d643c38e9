/*
 * Describes one item kind of a multi-type list through chained setters that each return this.
 * itemCreator also fixes the item class by reflection, accepts tests list entries against that
 * class, and getItemType asks the optional itemType for a view type.
 */
package com.draralio.sdk.common.ui.recycle;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

/**
 * One kind of item inside a YLMultiRecycleAdapter: its view types, holders, attach listener and
 * click listener. The item class is read from the creator's type argument, so the multi adapter
 * hands each list entry to the item adapter whose class it is an instance of.
 */
public class YLRecycleAdapter<T> {

    IRecycleViewItemType<T> itemType;
    IViewHolderCreator<T> creator;
    ViewAttachedToWindowListener attachListener;
    OnItemClickListener<T> clickListener;
    /**
     * Stays Object until itemCreator finds a class type argument, so by default every non-null
     * item is accepted; isInstance is always false for null.
     */
    Class<?> itemClass = Object.class;

    public YLRecycleAdapter<T> itemType(IRecycleViewItemType<T> itemType) {
        this.itemType = itemType;
        return this;
    }

    public YLRecycleAdapter<T> itemCreator(IViewHolderCreator<T> creator) {
        this.creator = creator;
        // Only interfaces the creator's own class declares directly are read; a type argument that
        // is itself parameterized is skipped, and when several interfaces qualify the last one
        // wins.
        for (Type type : creator.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
                itemClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return this;
    }

    public YLRecycleAdapter<T> viewAttachListener(ViewAttachedToWindowListener listener) {
        this.attachListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
        return this;
    }

    boolean accepts(Object item) {
        return itemClass.isInstance(item);
    }

    @SuppressWarnings("unchecked")
    int getItemType(Object item, int position) {
        // With no itemType set, every item of this kind gets view type 0.
        return itemType == null ? 0 : itemType.getItemTypeForDataPosition((T) item, position);
    }
}
