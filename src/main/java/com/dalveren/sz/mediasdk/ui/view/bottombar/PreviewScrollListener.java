/*
 * Pauses the image loader's requests for the preview bar's context while the list moves, and
 * resumes them once scrolling stops.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestManager;

public class PreviewScrollListener extends RecyclerView.OnScrollListener {
    public final MediaTemplatePreviewBottomBarView bottomBarView;

    public PreviewScrollListener(MediaTemplatePreviewBottomBarView bottomBarView) {
        this.bottomBarView = bottomBarView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        SSZMediaRequestManager requestManager = SSZMediaImageLoader.getRequestManager(bottomBarView.getContext());
        // Both dragging and settling count as non-idle, so requests stay paused for the whole
        // scroll and fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            requestManager.resumeRequests();
        } else {
            requestManager.pauseRequests();
        }
    }
}
