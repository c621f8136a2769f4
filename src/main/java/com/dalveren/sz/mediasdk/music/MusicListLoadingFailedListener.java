/*
 * Retry handler for the list's loading-failed view, which restarts paging at page 1 and logs a
 * "loading_failed" retry.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.widget.LoadingFailedView;

public class MusicListLoadingFailedListener implements LoadingFailedView.LoadingFailedListener {

    public final SSZMusicListFragment fragment;

    public MusicListLoadingFailedListener(SSZMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // pageIndex has to be reset before loadMusicList so that the retry fetches page 1, not the
        // page after the failed one.
        fragment.pageIndex = 1;
        fragment.loadMusicList();
        fragment.tracker.reportNamedIntB(fragment.globalConfig.getJobId(), "loading_failed", fragment.indexNumber);
    }
}
