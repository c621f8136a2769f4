/*
 * Runnable that switches a BeautyPanelView between its content and its loading view. When visible
 * is true, the divider, item list, reset button and reset icon are gone and the loading view
 * shows; false does the opposite.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

public class BeautyVisibilityUpdater implements Runnable {
    public final BeautyPanelView beautyView;
    public final boolean visible;

    public BeautyVisibilityUpdater(BeautyPanelView beautyPanelView, boolean visible) {
        beautyView = beautyPanelView;
        this.visible = visible;
    }

    @Override
    public void run() {
        beautyView.dividerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        beautyView.beautyRecyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        beautyView.resetButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        beautyView.resetIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
        beautyView.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
