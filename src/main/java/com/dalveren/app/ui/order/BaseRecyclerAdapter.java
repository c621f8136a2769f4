package com.dalveren.app.ui.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.base.Bindable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are plain views: a subclass makes a row in createItemView, a row that
 * is Bindable gets its item on every bind, and clicks and long clicks on a row go to the
 * itemClickListener with the row's item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, Object item, int position);

        void onItemLongClick(View view, Object item);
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

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createItemView(parent)) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final T item = items.get(position);
        View view = holder.itemView;
        if (view instanceof Bindable) {
            ((Bindable<T>) view).bind(item);
        }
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
    }
}
