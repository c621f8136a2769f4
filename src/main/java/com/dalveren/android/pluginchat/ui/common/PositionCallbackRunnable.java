/*
 * Deferred callback that passes its stored position to the owner's load-more listener; the
 * listener is read when the callback runs, and a null listener makes the run do nothing.
 */
package com.dalveren.android.pluginchat.ui.common;

public final class PositionCallbackRunnable implements Runnable {
  public final LoadMoreScrollListener owner;
  public final int position;

  public PositionCallbackRunnable(LoadMoreScrollListener owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void run() {
    LoadMoreScrollListener instance = owner;
    int pos = position;
    LoadMoreScrollListener.OnLoadMoreListener listener = instance.loadMoreListener;
    if (listener != null) {
      listener.onLoadMore(pos);
    }
  }
}
