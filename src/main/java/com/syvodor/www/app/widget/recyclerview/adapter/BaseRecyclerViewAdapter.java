/*
 * Lays out adapter positions as headers, then the body, then footers. Each header or footer index
 * is added to a large base number to form its view type, so onCreateViewHolder can pick that exact
 * view back out. The body is the data rows or, when the list is empty and an empty view is set,
 * that single view. Subclasses handle only data rows. onBindViewHolder wires click, long-click and
 * child-view click listeners, turning adapter positions into data indexes by subtracting the
 * header count.
 */
package com.syvodor.www.app.widget.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a data list with optional header views, footer views and an empty view. Subclasses
 * create and bind the item rows; positions handed to them and to the listeners index the data list.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Bases for the encoded types; subclass item types must stay below 100000 or they are taken
     * for headers, footers or the empty view.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;
    private static final int TYPE_EMPTY = 300000;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy.
     */
    protected List<T> dataList;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    /**
     * Separate listener for clicks on one child view, chosen by clickViewId.
     */
    private OnItemClickListener onViewClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * 0 means no child view, and the lookup is skipped.
     */
    private int clickViewId;

    public BaseRecyclerViewAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItem(VH holder, T item, int position);

    @Override
    public int getItemCount() {
        // E.g. 2 headers, 5 items and 1 footer give 8; with no data and an empty view set, 2 + 1 +
        // 1 = 4.
        return headerViews.size() + getBodyCount() + footerViews.size();
    }

    private int getBodyCount() {
        // The empty view takes one slot only while the list is empty.
        return dataList.isEmpty() && emptyView != null ? 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Header i gets type 100000 + i.
            return TYPE_HEADER + position;
        }
        position -= headerViews.size();
        if (position >= getBodyCount()) {
            // Footer j, counted after the body, gets 200000 + j; e.g. with 2 headers and 5 items,
            // position 7 is body index 5, which is footer 0.
            return TYPE_FOOTER + position - getBodyCount();
        }
        // Data rows all report type 0, and the single empty slot reports TYPE_EMPTY.
        return dataList.isEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Largest base first, because a footer or empty type also passes the header test.
        if (viewType >= TYPE_EMPTY) {
            return new BaseViewHolder(emptyView);
        } else if (viewType >= TYPE_FOOTER) {
            return new BaseViewHolder(footerViews.get(viewType - TYPE_FOOTER));
        } else if (viewType >= TYPE_HEADER) {
            return new BaseViewHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        // Only data-row types reach the subclass.
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        // Headers, footers and the empty view are shown as given; only data rows are bound and
        // wired.
        if (viewType >= TYPE_HEADER) {
            return;
        }
        // E.g. adapter position 3 with 2 headers binds data item 1.
        final int dataPosition = position - headerViews.size();
        bindItem((VH) holder, dataList.get(dataPosition), dataPosition);
        if (onItemClickListener != null) {
            // Set on every bind, replacing the listener from any row the holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's adapter position at click time, so the index follows
                    // items that shifted without a rebind.
                    onItemClickListener.onItemClick(v, viewType, holder.getAdapterPosition() - headerViews.size());
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener.onItemLongClick(holder.getAdapterPosition() - headerViews.size());
                }
            });
        }
        // Looked up on each bind; rows without that id get no child listener.
        View clickView = clickViewId == 0 ? null : holder.itemView.findViewById(clickViewId);
        if (onViewClickListener != null && clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemClick(v, viewType, holder.getAdapterPosition() - headerViews.size());
                }
            });
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A full notify, since every later position shifts.
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        // Notifies only when the view was actually present.
        if (headerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public List<T> getDataList() {
        // The live list; edit it and then call a notify method to refresh.
        return dataList;
    }

    public void setEmptyView(View emptyView) {
        // Takes effect only while the data list is empty.
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Listeners are read during binding, so rows bound earlier keep their old ones until they
        // are bound again.
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** Clicks on the child view set by setClickViewId go to this listener. */
    public void setOnViewClickListener(OnItemClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void setClickViewId(int clickViewId) {
        // Read during binding, so set it before rows are bound.
        this.clickViewId = clickViewId;
    }

    public interface OnItemClickListener {
        /**
         * viewType is the row's view type, and position is the data index, not the adapter
         * position.
         */
        void onItemClick(View view, int viewType, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * Returning true consumes the long press, as with View.OnLongClickListener.
         */
        boolean onItemLongClick(int position);
    }
}
