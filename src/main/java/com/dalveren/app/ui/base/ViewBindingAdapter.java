/*
 * A ListView adapter whose row views bind themselves to the item at their position.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewBindingAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();

    /**
     * The returned object must also be a View, since getView casts it to one; the position is seen
     * only when a new view is made.
     */
    public abstract Bindable<T> createItemView(Context context, int i);

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Bindable itemView;
        if (convertView == null) {
            itemView = createItemView(parent.getContext(), position);
        } else {
            // Every view given back for reuse must therefore be Bindable.
            itemView = (Bindable) convertView;
        }
        itemView.bind(this.items.get(position));
        return (View) itemView;
    }
}
