package com.dalveren.app.ui.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.base.HeaderFooterAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are plain views: a subclass makes a row in createItemView, a row that
 * is Bindable gets its item on every bind, and clicks and long clicks on a row go to the
 * itemClickListener with the row's item. A header and a footer (HeaderFooterAdapter2's suppliers)
 * come before and after the items. A row's id is its getItemKey, which a subclass gives when its
 * items have a stable key.
 */
public abstract class BaseRecyclerAdapter<T> extends HeaderFooterAdapter2 {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    public interface ItemClickListener {
        void onItemClick(View view, Object item, int position);

        void onItemLongClick(View view, Object item);
    }

    /** The header or footer row in the display list; two are the same row when their ids match. */
    public static class SectionHeader {
        public final long id;

        public SectionHeader(long id) {
            this.id = id;
        }
    }

    private List<T> items = new ArrayList<>();

    private ItemClickListener itemClickListener;

    protected abstract View createItemView(ViewGroup parent);

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** The rows as shown, header and footer included, in adapter positions; a copy, so a later update can be diffed against it. */
    public List<Object> getDisplayList() {
        List<Object> list = new ArrayList<Object>(items.size() + 2);
        if (hasHeader()) {
            list.add(new SectionHeader(TYPE_HEADER));
        }
        list.addAll(items);
        if (hasFooter()) {
            list.add(new SectionHeader(TYPE_FOOTER));
        }
        return list;
    }

    /** The key of the item at this position of the items; no key unless a subclass gives one. */
    public long getItemKey(int position) {
        return RecyclerView.NO_ID;
    }

    private int headerCount() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return getItemViewType(position) == TYPE_ITEM ? getItemKey(position - headerCount()) : RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        return items.size() + headerCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerView.get();
        } else if (viewType == TYPE_FOOTER) {
            view = footerView.get();
        } else {
            view = createItemView(parent);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        final T item = items.get(position - headerCount());
        View view = holder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, holder.getBindingAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener == null) {
                    return false;
                }
                itemClickListener.onItemLongClick(v, item);
                return true;
            }
        });
        // bound after, so a row that sets its own click listener (a picker row's check toggle) keeps it
        if (view instanceof Bindable) {
            ((Bindable<T>) view).bind(item);
        }
    }
}
