package com.dalveren.app.ui.common;

/**
 * Posted by {@link ListLoadMoreFooter} once the list end shows: asks its listener for the rows
 * from the given count on.
 */
public class LoadMoreRunnable implements Runnable {
    public final ListLoadMoreFooter footer;
    public final int positionToLoad;

    public LoadMoreRunnable(ListLoadMoreFooter footer, int positionToLoad) {
        this.footer = footer;
        this.positionToLoad = positionToLoad;
    }

    @Override
    public void run() {
        if (footer.loadMoreListener != null) {
            footer.loadMoreListener.onLoadMore(positionToLoad);
        }
    }
}
