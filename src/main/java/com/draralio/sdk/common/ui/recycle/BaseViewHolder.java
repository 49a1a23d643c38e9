/*
 * Base holder for items shown by YLMultiRecycleAdapter. That adapter fills data and itemAdapter,
 * then calls the three-argument bind, and performClick reads both back. Subclasses override
 * initView to find their views and a bind method to fill them.
 */
package com.draralio.sdk.common.ui.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

import java.util.List;

/**
 * Holder that inflates its layout and then calls initView(). The adapter sets the bound item
 * before onBindViewHolder and routes clicks on the item, or on views passed to proxyClick, to its
 * OnItemClickListener.
 */
public class BaseViewHolder<D> extends RecyclerView.ViewHolder {

    public final Context context;
    D data;
    YLRecycleAdapter<D> itemAdapter;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        this.context = context;
        // initView runs inside this constructor, before any subclass constructor body or field
        // initializer, so overrides may rely only on itemView and context.
        initView();
    }

    public void initView() {
    }

    /**
     * In YLMultiRecycleAdapter, extra is the adapter's whole data list.
     */
    public void onBindViewHolder(D data, List<D> extra) {
    }

    /** Bind with the RecyclerView payloads; by default the same as the full bind. */
    public void onBindViewHolder(D data, List<D> extra, List<Object> payloads) {
        onBindViewHolder(data, extra);
    }

    public D getData() {
        return data;
    }

    /** Sends clicks on this child view to the item click listener, with the child as the view. */
    public void proxyClick(View view) {
        if (view == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick(v);
            }
        });
    }

    void performClick(View view) {
        OnItemClickListener<D> listener = itemAdapter == null ? null : itemAdapter.clickListener;
        // NO_POSITION shows up while the item is being removed or before layout, and such clicks
        // are dropped.
        int position = getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onClick(view, position, data);
        }
    }
}
