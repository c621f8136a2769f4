/*
 * Retry handler for the network error view, which logs a "network_error" retry and reloads the
 * music list from page 1.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;

public class MusicListNetworkErrorListener implements SSZNetWorkErrView.RetryListener {

    public final SSZMusicListFragment fragment;

    public MusicListNetworkErrorListener(SSZMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.tracker.reportNamedIntB(fragment.globalConfig.getJobId(), "network_error", fragment.indexNumber);
        // The reset has to come before loadMusicList, which reads pageIndex to choose the page.
        fragment.pageIndex = 1;
        fragment.loadMusicList();
    }
}
