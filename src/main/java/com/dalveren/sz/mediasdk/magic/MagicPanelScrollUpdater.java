/*
 * Scroll listener that reports impressions to the panel as the list moves and refreshes thumbnails
 * when scrolling stops.
 */
package com.dalveren.sz.mediasdk.magic;

import androidx.recyclerview.widget.RecyclerView;

public class MagicPanelScrollUpdater extends RecyclerView.OnScrollListener {

    public final MagicEffectListFragment panel;

    public MagicPanelScrollUpdater(MagicEffectListFragment magicEffectListFragment) {
        this.panel = magicEffectListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // At idle, thumbnails are refreshed before impressions are reported.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            MagicEffectListFragment.refreshThumbnailsIfNeeded(panel);
            panel.reportImpressions();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Impressions are reported on every onScrolled callback as well as at idle, so one gesture
        // can call reportImpressions many times.
        panel.reportImpressions();
        super.onScrolled(recyclerView, dx, dy);
    }
}
