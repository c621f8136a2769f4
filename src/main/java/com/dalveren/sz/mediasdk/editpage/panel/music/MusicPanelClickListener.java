/*
 * On click, refreshes the path and download state of the adapter's playing row through the view
 * model. It then passes the resulting MusicInfo to the panel callback as the chosen music, or does
 * nothing when none comes back. The playing position is read at click time.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music;

import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public final class MusicPanelClickListener implements View.OnClickListener {
    public final MusicLibView panel;

    public MusicPanelClickListener(MusicLibView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View it) {
        int position = this.panel.musicAdapter.playingPosition;
        this.panel.musicViewModel.checkMusicPath(position);
        MusicInfo musicInfo = this.panel.musicViewModel.checkMusicDownloadState(position);
        if (musicInfo != null) {
            this.panel.panelCallback.onMusicChosen(musicInfo);
        }

    }
}
