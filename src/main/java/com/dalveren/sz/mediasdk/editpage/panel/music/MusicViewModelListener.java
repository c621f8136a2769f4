/*
 * Receives the music view model's results and updates the panel. A loaded list replaces the
 * adapter's data and shows the list, errors show the failure view, and download and analysis
 * results redraw rows. For the selected row, and only while the panel's isLoading flag is true, a
 * download in state 4 starts analysis and state -1 shows a network error toast. Under the same
 * conditions, onDownloadFailed applies the track as playing.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music;

import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class MusicViewModelListener implements SSZMusicPanelViewModel.LibCallback {
    public final MusicLibView musicPanel;

    public MusicViewModelListener(MusicLibView musicPanel) {
        this.musicPanel = musicPanel;
    }

    @Override
    public void onDownloadSuccess(int state, int position) {
        MediaUtils.logInfo(this.musicPanel.TAG, "onDownloadStateChange：state = " + state + " ; position = " + position);
        // The state is stored only for a valid position, but the row is redrawn either way.
        if (this.musicPanel.musicViewModel.checkPosValidate(position)) {
            ((MusicInfo) this.musicPanel.musicViewModel.getMusicLibDataSource().get(position)).state = state;
        }

        this.musicPanel.musicAdapter.notifyItemChanged(position);
        // Rows other than the selected one are only redrawn; nothing further is started for them.
        if (this.musicPanel.musicAdapter.selectedPosition == position) {
            if (!this.musicPanel.isLoading) {
                MediaUtils.logInfo(this.musicPanel.TAG, "handleOnDownloadStateChange: panel gone return");
            } else {
                if (4 == state) {
                    this.musicPanel.musicViewModel.analyzeMusic(position);
                }

                if (-1 == state) {
                    ToastUtils.showToast(this.musicPanel.getContext(), R.string.media_sdk_toast_network_error);
                }
            }
        }

    }

    @Override
    public void onMusicListLoaded() {
        // Selection is refreshed before the adapter gets the new list, and impressions are
        // reported last, once the list view is visible.
        this.musicPanel.refreshSelection();
        MusicPanelAdapter musicAdapter = this.musicPanel.musicAdapter;
        musicAdapter.musicList = this.musicPanel.getViewModel().getMusicLibDataSource();
        musicAdapter.notifyDataSetChanged();
        this.musicPanel.loadingView.setVisibility(View.GONE);
        this.musicPanel.musicRecyclerView.setVisibility(View.VISIBLE);
        this.musicPanel.reportVisibleImpressions();
    }

    @Override
    public void onDownloadProgress(long progress, long total, int position) {
        MediaUtils.logInfo(this.musicPanel.TAG, "onDownloading： position = " + position + " ; progress = " + progress);
        // Progress and total are only logged; the handler itself only redraws the row.
        this.musicPanel.musicAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDownloadFailed(int position) {
        MediaUtils.logInfo(this.musicPanel.TAG, "onMusicAnalyzedDone： position = " + position);
        if (!this.musicPanel.isLoading) {
            MediaUtils.logInfo(this.musicPanel.TAG, "handleAnalyzedDone: panel gone return");
        } else if (this.musicPanel.musicAdapter.selectedPosition == position) {
            MusicPanelAdapter adapter;
            adapter = this.musicPanel.musicAdapter;
            // These are the same apply steps as the state-6 tap branch in MusicItemActionListener,
            // with the old playing position saved before the new one is set.
            adapter.previousPlayingPosition = adapter.playingPosition;
            adapter.playingPosition = position;
            adapter.notifyItemChanged(position);
            adapter = this.musicPanel.musicAdapter;
            int previousPosition = adapter.previousPlayingPosition;
            // -1 means nothing was playing: the use impression is then reported for this position
            // and no old row needs a redraw; otherwise only the old row is redrawn.
            if (-1 == previousPosition) {
                this.musicPanel.musicViewModel.reportMusicTabImpressionMusicUse(position);
            } else {
                adapter.notifyItemChanged(previousPosition);
            }

            this.musicPanel.onMusicSelected(true, position);
            this.musicPanel.setTrimmerVisible(this.musicPanel.musicViewModel.checkTrimVisibleState(position));
            this.musicPanel.updateSeekBarState();
            this.musicPanel.musicViewModel.reportMusicTabImpressionMusicClickUse(this.musicPanel.musicAdapter.selectedPosition);
        } else {
            this.musicPanel.musicAdapter.notifyItemChanged(position);
        }

    }

    @Override
    public void onError(int errCode, String errMsg) {
        MediaUtils.logInfo(this.musicPanel.TAG, "onGetMusicListError：" + "code = " + errCode + " ; errMsg = " + errMsg);
        // MusicLoadRetryListener.onRetry undoes these steps: it restores the loading view and
        // reloads.
        this.musicPanel.musicRecyclerView.setVisibility(View.GONE);
        this.musicPanel.loadingFailedView.setVisibility(View.VISIBLE);
        this.musicPanel.loadingView.setVisibility(View.GONE);
        MediaUtils.logInfo(this.musicPanel.TAG, "onLoadError");
    }
}
