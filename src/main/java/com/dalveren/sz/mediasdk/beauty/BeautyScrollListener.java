/*
 * Drives impression reporting for the beauty list: every scroll step and each settle to idle asks
 * the panel to report newly visible items.
 */
package com.dalveren.sz.mediasdk.beauty;

import androidx.recyclerview.widget.RecyclerView;

public class BeautyScrollListener extends RecyclerView.OnScrollListener {
    public final BeautyPanelView beautyView;

    public BeautyScrollListener(BeautyPanelView beautyPanelView) {
        this.beautyView = beautyPanelView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            beautyView.reportMagicImpression();
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Called on every scroll step; duplicate reports are avoided only through the panel's
        // impression set.
        beautyView.reportMagicImpression();
        super.onScrolled(recyclerView, dx, dy);
    }
}
