package com.dalveren.app.ui.gallery;

import android.widget.CompoundButton;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;

/**
 * A gallery cell's check box: the adapter's item selector decides whether the item may be
 * selected or unselected. A refused change puts the box back without telling anyone again.
 */
public class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GalleryAdapter adapter;
    public final GalleryItem item;
    public final GalleryItemInfo itemInfo;
    public final GalleryAdapter.GalleryViewHolder holder;

    public ItemCheckedListener(GalleryAdapter adapter, GalleryItem item, GalleryItemInfo itemInfo,
            GalleryAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.itemInfo = itemInfo;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.itemSelector != null && adapter.itemSelector.selectItem(itemInfo, isChecked)) {
            item.selected = isChecked;
        } else {
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
        }
    }
}
