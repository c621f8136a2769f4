/*
 * Click handler for one bound gallery row. When a callback is set and the holder is still
 * attached, it builds the list of entries that are both selected and match the adapter keyword. It
 * passes that list, the holder's current position and the bound item to openVideo.
 */
package com.dalveren.app.ui.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.GalleryFilterUtil;

import java.util.ArrayList;

public class GalleryItemClickListener implements View.OnClickListener {

    public final GalleryAdapter adapter;
    public final GalleryAdapter.GalleryViewHolder holder;
    public final GalleryItem item;

    public GalleryItemClickListener(
            GalleryAdapter adapter, GalleryAdapter.GalleryViewHolder holder, GalleryItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A holder removed from the adapter reports NO_POSITION, and the click is then ignored.
        if (adapter.itemClickCallback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            GalleryAdapter.ItemClickCallback itemClickCallback = adapter.itemClickCallback;

            ArrayList<GalleryItem> galleryItems = new ArrayList<>();
            for (GalleryItemInfo galleryItemInfo : adapter.items) {
                boolean matchFilter = GalleryFilterUtil.matchesKeyword(
                        galleryItemInfo, adapter.keyword);
                if (adapter.isItemSelected(galleryItemInfo.getPath()) && matchFilter) {
                    galleryItems.add(
                            GalleryItem.create(galleryItemInfo,
                                    adapter.isItemSelected(galleryItemInfo.getPath()), false));
                }
            }
            // The position indexes adapter.items, not galleryItems: with A, B, C where only B is
            // selected and matches, a click on C passes list [B], position 2 and item C.
            itemClickCallback.openVideo(galleryItems, holder.getAdapterPosition(), item);
        }
    }
}
