/*
 * Feeds a RecyclerView from the public items list of GalleryItemInfo, creating one
 * InjectedGalleryItemView per holder and rebinding it for each position. Each bind builds a
 * GalleryItem whose selected state comes from the ItemSelector and whose third flag is set when
 * the entry does not match keyword. It then installs fresh click and checked listeners that carry
 * the adapter, holder and item. Callers assign items, itemSelector and itemClickCallback directly,
 * and the adapter itself never filters or copies items.
 */
package com.dalveren.app.ui.gallery;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.GalleryFilterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple adapter that bind the Gallery items with InjectedGalleryItemView
 */
public class GalleryAdapter extends RecyclerView.Adapter {

    public interface ItemClickCallback {
        void openVideo(List<GalleryItem> galleryItems, int position, GalleryItem item);
    }

    public ItemClickCallback itemClickCallback;

    public interface ItemSelector {
        boolean isItemSelected(String path);

        boolean selectItem(GalleryItemInfo itemInfo, boolean isListAvailable);

    }

    public List<GalleryItemInfo> items = new ArrayList<>();
    public ItemSelector itemSelector;
    public final boolean multiSelect;
    public String keyword;

    /**
     * Reports false whenever no ItemSelector has been set, so binds that run before it is wired
     * show every item unselected.
     */
    public final boolean isItemSelected(String path) {
        return itemSelector != null && itemSelector.isItemSelected(path);
    }

    public GalleryAdapter(boolean multiSelect, String keyword) {
        this.multiSelect = multiSelect;
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each entry's hashCode, so two entries with equal hash codes get the same
        // id.
        return items.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
        GalleryItemInfo itemInfo = items.get(position);
        // The third argument is the negated keyword match, so an entry that fails
        // GalleryFilterUtil.matchesKeyword is created with it set to true.
        GalleryItem item =
                GalleryItem.create(itemInfo,
                        isItemSelected(itemInfo.getPath()),
                        !GalleryFilterUtil.matchesKeyword(itemInfo, keyword)
                );
        viewHolder.galleryItemView.bind(item);
        // New listeners replace those left from the holder's previous bind, so a recycled view
        // never acts on an item it showed earlier.
        viewHolder.galleryItemView.setOnClickListener(
                new GalleryItemClickListener(GalleryAdapter.this, viewHolder, item));
        viewHolder.galleryItemView.setCheckedChangeListener(
                new ItemCheckedListener(GalleryAdapter.this, item, itemInfo, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InjectedGalleryItemView view =
                new InjectedGalleryItemView(parent.getContext(), multiSelect);
        // Called by hand because the view is built with new rather than inflated from XML, and
        // Android only calls onFinishInflate itself after XML inflation.
        view.onFinishInflate();
        return new GalleryViewHolder(view);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {

        public GalleryItemView galleryItemView;

        public GalleryViewHolder(GalleryItemView view) {
            super(view);
            galleryItemView = view;
        }
    }
}
