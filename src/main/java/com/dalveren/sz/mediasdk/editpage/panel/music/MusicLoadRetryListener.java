/*
 * Retry handler for the music list failure view. It shows the loading view, hides the failure view
 * and asks the view model to load again; the list stays hidden until the load callback reveals it.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music;

import android.view.View;

import com.dalveren.sz.mediasdk.widget.LoadingFailedView;

public final class MusicLoadRetryListener implements LoadingFailedView.LoadingFailedListener {
    public final MusicLibView panel;

    public MusicLoadRetryListener(MusicLibView panel) {
        this.panel = panel;
    }

    @Override
    public final void onRetry() {
        MusicLibView musicPanel = this.panel;
        musicPanel.loadingView.setVisibility(View.VISIBLE);
        musicPanel.loadingFailedView.setVisibility(View.GONE);
        musicPanel.musicViewModel.loadMusicData();
    }
}
