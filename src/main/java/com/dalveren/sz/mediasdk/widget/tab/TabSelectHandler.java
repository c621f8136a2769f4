/*
 * Applies a tab selection: clears every item's selected flag, sets it on the chosen one, and
 * recolors the old and new tabs. Click selections go straight to the layout's outer listener and
 * return. Other selections are posted as a TabSelectRunnable to run later on the RecyclerView's
 * thread.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;

public final class TabSelectHandler implements OnTabSelectListener {
    public final CenterTabLayout tabLayout;
    public final RecyclerView recyclerView;

    @Override
    public final void onTabSelected(final int position, final boolean scroll, final boolean click) {
        CenterTabLayout this_ = tabLayout;
        RecyclerView rvTab = recyclerView;
        // Defaults to the new position, so if no item was selected only the new tab is recolored.
        // If several were selected, the last one found wins.
        int lastSelectedPosition = position;
        for (int i = 0; i < this_.adapter.items.size(); i++) {
            CenterTabLayout.TabItem item = this_.adapter.items.get(i);
            if (item.selected) {
                lastSelectedPosition = i;
            }
            item.selected = false;
        }
        // An out-of-range position leaves every item unselected.
        if (position < this_.adapter.items.size()) {
            CenterTabLayout.TabItem item = this_.adapter.items.get(position);
            item.selected = true;
        }
        if (position != lastSelectedPosition) {
            this_.applyTabColor(lastSelectedPosition, R.color.media_sdk_camera_unselected);
            this_.applyTabColor(position, R.color.media_sdk_camera_selected);
        } else {
            this_.applyTabColor(position, R.color.media_sdk_camera_selected);
        }
        if (click) {
            OnTabSelectListener listener = this_.selectListener;
            if (!(listener == null)) {
                listener.onTabSelected(position, scroll, click);
            }
            return;
        }
        rvTab.post(new TabSelectRunnable(this_, position, scroll, click));
    }

    public TabSelectHandler(CenterTabLayout centerTabLayout, RecyclerView recyclerView) {
        this.tabLayout = centerTabLayout;
        this.recyclerView = recyclerView;
    }
}
