/*
 * Linear layout manager that keeps layout and vertical-scroll errors from propagating out of the
 * list.
 */
package com.dalveren.android.pluginchat.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NPALinearLayoutManager extends LinearLayoutManager {
  public NPALinearLayoutManager(Context context) {
    super(context);
  }

  public NPALinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      // Only IndexOutOfBoundsException is caught here; any other layout error still propagates.
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      // Index errors raised during layout are ignored
    }
  }

  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      return super.scrollVerticallyBy(dy, recycler, state);
    } catch (Exception e) {
      com.ixtefen.android.appkit.logging.Logger2.d(e);
      return 0;
    }
  }
}
