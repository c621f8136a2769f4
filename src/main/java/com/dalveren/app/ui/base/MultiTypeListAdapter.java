/*
 * A ListView adapter that turns a list of items into renderer rows, each of which creates and
 * binds its own view.
 */
package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeListAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();
    public List<ViewRenderer> rows = new ArrayList<>();

    public abstract List<ViewRenderer> buildRows(List<T> list);

    public abstract int getViewTypeLimit();

    public void setItems(List<T> items2) {
        this.items = items2;
        // The subclass rebuilds rows from the new list; the count, the items and the view types
        // all come from rows, not from items.
        this.rows = buildRows(items2);
    }

    @Override
    public int getCount() {
        return this.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return this.rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter needs each type to fall within 0 to getViewTypeLimit() minus 1, so every
        // row's getLayoutId must fall in that range.
        return this.rows.get(position).getLayoutId();
    }

    @Override
    public int getViewTypeCount() {
        return getViewTypeLimit();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewRenderer row = this.rows.get(position);
        // A recycled view is reused without being created again, but it is always bound to the
        // row's data.
        if (convertView == null) {
            view = row.createView(parent.getContext(), row.data, position);
        } else {
            view = convertView;
        }
        row.bindView(view, row.data);
        return view;
    }
}
