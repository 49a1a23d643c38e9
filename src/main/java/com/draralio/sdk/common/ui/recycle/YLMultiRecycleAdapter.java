/*
 * Shows one mixed list through several YLRecycleAdapter delegates, configured by chained builder
 * calls. getItemViewType picks a delegate for each entry and packs its index and the delegate's
 * own type into one int. onCreateViewHolder unpacks that int to reach the creator and wires
 * clicks. Binding stores the item in the holder, passes the whole list along, and triggers
 * pre-loading near the end. The footer gets no data, no click wiring and no attach callbacks.
 */
package com.draralio.sdk.common.ui.recycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over one shared list holding items of several kinds: each entry goes to the
 * first item adapter that accepts its class. A footer holder follows a non-empty list, and binding
 * an item within preLoadNumber of the end asks the pre-load listener for more.
 */
public class YLMultiRecycleAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Only the sign bit is set; packed item types stay below it while there are fewer than 32768
     * delegates.
     */
    private static final int TYPE_FOOT = Integer.MIN_VALUE;
    private static final int TYPE_SHIFT = 16;

    /**
     * The first delegate whose accepts returns true wins. Each delegate's index is built into view
     * types, and itemAdapter only appends, so existing indexes never shift.
     */
    private final List<YLRecycleAdapter> itemAdapters = new ArrayList<>();
    private IViewHolderCreator<Object> footCreator;
    private int preLoadNumber;
    private OnPreLoadListener preLoadListener;
    private List dataList = Collections.emptyList();

    public YLMultiRecycleAdapter itemAdapter(YLRecycleAdapter... adapters) {
        Collections.addAll(itemAdapters, adapters);
        return this;
    }

    public YLMultiRecycleAdapter footCreator(IViewHolderCreator<Object> creator) {
        this.footCreator = creator;
        return this;
    }

    public YLMultiRecycleAdapter preLoadNumber(int number) {
        this.preLoadNumber = number;
        return this;
    }

    public YLMultiRecycleAdapter preLoadListener(OnPreLoadListener listener) {
        this.preLoadListener = listener;
        return this;
    }

    /** The list is used as it is, not copied: changes to it show after a notify call. */
    public YLMultiRecycleAdapter setDataList(List list) {
        this.dataList = list;
        return this;
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    public void notifyItemRangeInsert(int start, int count) {
        notifyItemRangeInserted(start, count);
    }

    /**
     * The int is boxed and reaches the holder inside payloads.
     */
    public void notifyItemChange(int position, int payload) {
        notifyItemChanged(position, payload);
    }

    public void notifyItemRemove(int position) {
        notifyItemRemoved(position);
    }

    public void notifyItemRangeChange(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (hasFoot() ? 1 : 0);
    }

    private boolean hasFoot() {
        // An empty list shows no footer either, so its item count is 0.
        return footCreator != null && !dataList.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= dataList.size()) return TYPE_FOOT;
        Object item = dataList.get(position);
        for (int i = 0; i < itemAdapters.size(); i++) {
            if (itemAdapters.get(i).accepts(item)) {
                // Delegate 2 with item type 5 gives (2 << 16) | 5 = 131077. Only the low 16 bits
                // of an item type are kept, so 65541 also becomes 5.
                return (i << TYPE_SHIFT) | (itemAdapters.get(i).getItemType(item, position) & 0xFFFF);
            }
        }
        // Every entry before the footer must be accepted by some delegate.
        throw new IllegalStateException("No item adapter for " + item);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            return footCreator.createViewHolder(parent.getContext(), parent, viewType);
        }
        // Reverses the packing: 131077 >>> 16 = 2 selects the delegate, and 131077 & 0xFFFF = 5
        // goes to its creator.
        final YLRecycleAdapter itemAdapter = itemAdapters.get(viewType >>> TYPE_SHIFT);
        final BaseViewHolder holder = itemAdapter.creator.createViewHolder(parent.getContext(), parent, viewType & 0xFFFF);
        // Set before any bind so that performClick and the attach callbacks can reach the
        // delegate's listeners.
        holder.itemAdapter = itemAdapter;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.performClick(v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position < dataList.size()) {
            // data is stored first so getData works during the bind, and later clicks report the
            // item bound last.
            holder.data = dataList.get(position);
            holder.onBindViewHolder(holder.data, dataList, payloads);
        }
        // This runs for footer binds too. With 20 items and preLoadNumber 3, binding positions 17,
        // 18, 19 and the footer at 20 each ask hasMore. It fires on every such bind, so only
        // hasMore holds back repeated loads.
        if (preLoadListener != null && position >= dataList.size() - preLoadNumber && preLoadListener.hasMore()) {
            preLoadListener.onLoadMore();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        if (holder.itemAdapter != null && holder.itemAdapter.attachListener != null) {
            holder.itemAdapter.attachListener.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        if (holder.itemAdapter != null && holder.itemAdapter.attachListener != null) {
            holder.itemAdapter.attachListener.onViewDetachedFromWindow(holder);
        }
    }
}
