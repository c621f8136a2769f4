/*
 * Each time scrolling comes to rest, posts an ExposureTracker to the list's message queue, so
 * impressions are checked once per stop rather than on every scroll frame.
 */
package com.dalveren.sz.mediasdk.effects;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
  public final SSZTransitionEffectsView effectsView;

  public ScrollStateListener(SSZTransitionEffectsView effectsView) {
    this.effectsView = effectsView;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // 跟踪转场特效item的曝光
      effectsView.recyclerView.post(new ExposureTracker(effectsView));
    }
  }
}
