package com.ixtefen.android.uikit.image.browser;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * A GImageBrowserView.Adapter over a list of items: one GTouchImageLoadingView page an item, with
 * the extra view that createExtraView gives (none by default). A page is bound through bindView
 * each time it becomes the shown one, and recycled through recycleView when the browser drops it.
 * The items come from loadItems(), read again on every reloadData (GImageBrowserView.refresh).
 */
public abstract class BrowserAdapter<T> implements GImageBrowserView.Adapter {
    private List<T> data = new ArrayList<>();

    public BrowserAdapter() {
    }

    public BrowserAdapter(List<T> items) {
        setItems(items);
    }

    /** Binds the shown page and its extra view (null when there is none) to the item at position. */
    public abstract void bindView(View page, View extra, int position);

    /** Frees what bindView or the page's loads hold before the page is dropped. */
    public abstract void recycleView(View page, View extra, int position);

    /** The items a reload shows; by default those last set. */
    public List<T> loadItems() {
        return data;
    }

    public void setItems(List<T> items) {
        data = items == null ? new ArrayList<T>() : items;
    }

    public List<T> getItems() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public void reloadData() {
        setItems(loadItems());
    }

    @Override
    public View createPageView(Context context, int position) {
        return new GTouchImageLoadingView(context);
    }

    @Override
    public View createExtraView(Context context, int position) {
        return null;
    }

    @Override
    public void onPageActivated(View page, View extra, int position) {
        if (page instanceof GTouchImageLoadingView) {
            ((GTouchImageLoadingView) page).onActivated();
        }
        bindView(page, extra, position);
    }

    @Override
    public void onPageDeactivated(View page, View extra, int position) {
    }

    @Override
    public void onPageReleased(View page, View extra, int position) {
        recycleView(page, extra, position);
    }
}
