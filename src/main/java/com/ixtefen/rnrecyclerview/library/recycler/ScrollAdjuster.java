/*
 * Scrolls an outer list owned by the host cell by the gap between an inner item's top and a target
 * offset. It acts only when the inner list has a scroll host and cannot scroll further up, the
 * item at position is laid out, and the host reports scroll state 0; otherwise it does nothing.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.home.native_home.NativeHomeCell;

public class ScrollAdjuster implements Runnable {

    public final ReactRecyclerView recyclerView;

    public final int position;

    public final int offset;

    public ScrollAdjuster(
            ReactRecyclerView recyclerView,
            int position,
            int offset) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.offset = offset;

    }

    @Override
    public void run() {
        if (recyclerView.scrollHost != null) {
            if (!recyclerView.canScrollVertically(-1)) {
                View targetView = ReactRecyclerView.getReactLayoutManager(recyclerView).findViewByPosition(position);
                if (targetView != null) {
                    // Example: a target top of 300 and offset 100 give diff 200, and scrollBy(0,
                    // 200) moves the outer list's content up by 200 pixels; a negative diff
                    // scrolls the other way.
                    int diff = targetView.getTop() - offset;
                    NativeHomeCell host = (NativeHomeCell) recyclerView.scrollHost;
                    ReactRecyclerView.ScrollStateProvider stateProvider = host.scrollStateProvider;
                    // only adjust the outer list while its scroll state is 0
                    if (stateProvider != null && stateProvider.getScrollState() == 0) {
                        RecyclerView outerRecyclerView = host.recyclerView;
                        if (outerRecyclerView != null) {
                            outerRecyclerView.scrollBy(0, diff);
                        }
                    }
                }
            }
        }
    }
}
