/*
 * Scroll listener for the magic effect list that pauses image loading while the list moves and
 * resumes it when the list is idle. On every scroll state change it also saves the first visible
 * row's position and pixel offset into the panel's lastPosition and lastOffset fields.
 */
package com.dalveren.sz.mediasdk.magic;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;

public class MagicPanelScrollPositionListener extends RecyclerView.OnScrollListener {
    public final MagicEffectListFragment panel;

    public MagicPanelScrollPositionListener(MagicEffectListFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Image requests resume only in the idle state. Dragging, settling and any other state
        // value fall through to pauseRequests.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                SSZMediaImageLoader.getRequestManager(panel.getContext()).resumeRequests();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
            default:
                SSZMediaImageLoader.getRequestManager(panel.getContext()).pauseRequests();
                break;
        }
        // The saved values come from the first attached child. For example, a row at adapter
        // position 7 with 40 px scrolled off the top gives lastPosition 7 and lastOffset -40.
        if (panel.recyclerView.getLayoutManager() != null) {
            // The cast requires the list's layout manager to be a LinearLayoutManager or a
            // subclass of it.
            LinearLayoutManager manager = (LinearLayoutManager) panel.recyclerView.getLayoutManager();
            View topView = manager.getChildAt(0);
            // An empty list has no child at index 0. In that case the previously saved position
            // and offset stay as they are.
            if (topView != null) {
                int lastOffset = topView.getTop();
                int lastPosition = manager.getPosition(topView);
                panel.lastOffset = lastOffset;
                panel.lastPosition = lastPosition;
            }
        }
    }
}
