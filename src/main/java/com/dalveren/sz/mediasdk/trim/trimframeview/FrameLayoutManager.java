/*
 * Horizontal layout manager whose scrolling follows the view's scrollEnabled flag, read again at
 * each check, so the frame strip can be locked.
 */
package com.dalveren.sz.mediasdk.trim.trimframeview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FrameLayoutManager extends LinearLayoutManager {
  public final MediaTrimFrameView frameView;

  public FrameLayoutManager(
      MediaTrimFrameView frameView, Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
    this.frameView = frameView;
  }

  @Override
  public boolean canScrollHorizontally() {
    return this.frameView.scrollEnabled;
  }
}
