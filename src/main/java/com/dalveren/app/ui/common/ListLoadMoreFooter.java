/*
 * Adds a hidden, non-selectable load-more footer to a ListView and acts as its scroll listener.
 * When scrolling reaches the last row, it shows the footer spinner and posts a LoadMoreRunnable
 * carrying the item count on the shared handler after 200 ms. lastRequestedIndex keeps one
 * position from triggering twice. Changes in scroll state also pause or resume image loading for
 * the list's context.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestManager;

public class ListLoadMoreFooter
        implements AbsListView.OnScrollListener {

    public final ListView listView;
    public View footerView;
    public View loadingView;
    /**
     * Holds the position just past the last visible row when load-more was last requested; it
     * starts at 0.
     */
    public int lastRequestedIndex;

    public OnLoadMoreListener loadMoreListener;

    public ListLoadMoreFooter(ListView listView) {
        this.listView = listView;
        listView.setFooterDividersEnabled(false);
        footerView = View.inflate(
                listView.getContext(), R.layout.chat_load_more_layout, null);
        loadingView = footerView.findViewById(R.id.loading);
        // Adding the footer with null data and isSelectable=false keeps it from being clicked or
        // selected as a list row.
        listView.addFooterView(footerView, null, false);
        // This replaces any scroll listener the list already had.
        listView.setOnScrollListener(this);

        hideFooter();
    }

    public void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // What is the bottom item that is visible
        final int lastItem = firstVisibleItem + visibleItemCount;

        // Is the bottom item visible & not loading more already ? Load more !
        if (lastItem == totalItemCount && firstVisibleItem != 0) {
            // For example, first 10, visible 6 and total 16 give lastItem 16, which equals the
            // total, so one request fires. Later scroll events at 16 are skipped until the total
            // grows. Lists whose first row is still visible never load more.
            if (lastRequestedIndex != lastItem) {
                lastRequestedIndex = lastItem;
                footerView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                AppThreads.getInstance().handler.postDelayed(new LoadMoreRunnable(this, totalItemCount), 200);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Context context = listView.getContext();
        RequestManager manager = ImageLoaderFactory.INSTANCE.getImageLoader()
                .with(context);

        // Images keep loading while the list is idle or being dragged by the finger; during a
        // fling, which falls to the default case, requests are paused.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                manager.resumeRequests();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                manager.resumeRequests();
                break;
            default:
                manager.pauseRequests();
                break;
        }
    }

    public interface OnLoadMoreListener {
        public void onLoadMore(int totalCount);
    }
}
