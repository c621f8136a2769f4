/*
 * Forwards the beauty list's scroll events to MmcBeautyView.reportVisibleItems, gated on the
 * view's needsRefresh flag, which onShow sets and onHide clears.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports newly visible items while the view is shown.
 */
public class BeautyScrollListener extends RecyclerView.OnScrollListener {
  public final MmcBeautyView view;

  public BeautyScrollListener(final MmcBeautyView view) {
    this.view = view;
  }

  @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE && view.needsRefresh) {
      view.reportVisibleItems();
    }
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // Runs on every scroll step, but reportVisibleItems remembers reported positions, so repeated
    // calls only emit items not seen before.
    if (view.needsRefresh) {
      view.reportVisibleItems();
    }
    super.onScrolled(recyclerView, dx, dy);
  }
}
