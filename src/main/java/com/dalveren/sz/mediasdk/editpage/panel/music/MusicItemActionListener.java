/*
 * Reacts to rows of the music list adapter. Selecting a row advances that track through its
 * download states by calling the panel's view model. Only a track in state 6 is applied: the
 * playing row moves, the trimmer and seek bar are updated, and ranking, current music and reports
 * are set. Deselecting updates the trimmer icon and tells the panel, and finishing resets the
 * panel through its callback.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music;

import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class MusicItemActionListener implements MusicPanelAdapter.MusicAdapterListener {
    public final MusicLibView panel;

    public MusicItemActionListener(MusicLibView panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int position, boolean isSelected) {
        MusicInfo musicInfo;
        if (isSelected) {
            // An invalid position is dropped from the view model and the adapter is told of the
            // removal, so the list and data stay in step.
            if (!this.panel.musicViewModel.checkPosValidate(position)) {
                this.panel.musicViewModel.removeMusic(position);
                this.panel.musicAdapter.notifyItemRemoved(position);
                return;
            }

            this.panel.musicViewModel.checkMusicPath(position);
            musicInfo = this.panel.musicViewModel.checkMusicDownloadState(position);
            // A null musicInfo gives a null state, which matches none of the branches below, so
            // nothing happens.
            Integer state = musicInfo != null ? musicInfo.state : null;
            if ((state == null || state != 0)) {
                if ((state == null || state != 4)) {
                    if ((state == null || state != 6)) {
                        // States 2 and 5 only redraw the row, leaving the running work alone.
                        if ((state != null && state == 2 || state != null && state == 5)) {
                            MediaUtils.logInfo(this.panel.TAG, " handleMusicSelect: 下载音乐中/计算响度中");
                            this.panel.musicAdapter.notifyItemChanged(position);
                        }
                    } else {
                        MediaUtils.logInfo(this.panel.TAG, " handleMusicSelect: 计算响度完成 应用 ");
                        MusicPanelAdapter adapter = this.panel.musicAdapter;
                        // The old playing position is saved before being overwritten so its row
                        // can be redrawn too; for example, moving from row 2 to row 5 refreshes
                        // both rows.
                        adapter.previousPlayingPosition = adapter.playingPosition;
                        this.panel.musicAdapter.playingPosition = position;
                        this.panel.musicAdapter.notifyItemChanged(position);
                        adapter = this.panel.musicAdapter;
                        int previousPosition = adapter.previousPlayingPosition;
                        adapter.notifyItemChanged(previousPosition);
                        this.panel.setTrimmerVisible(this.panel.musicViewModel.checkTrimVisibleState(position));
                        this.panel.musicViewModel.addRankForInfo(position);
                        this.panel.musicViewModel.setCurUsedMusicInfo(musicInfo);
                        this.panel.onMusicSelected(true, position);
                        // Both reports use the adapter's selectedPosition, not the clicked
                        // position.
                        this.panel.musicViewModel.reportMusicTabImpressionMusicClickUse(this.panel.musicAdapter.selectedPosition);
                        this.panel.musicViewModel.reportMusicTabImpressionMusicUse(this.panel.musicAdapter.selectedPosition);
                        this.panel.updateSeekBarState();
                    }
                } else {
                    MediaUtils.logInfo(this.panel.TAG, " handleMusicSelect: 已下载音乐 计算响度");
                    // Marking the item 5 before analyzeMusic makes a second tap land in the
                    // redraw-only branch instead of starting another analysis.
                    musicInfo.state = 5;
                    this.panel.musicAdapter.notifyItemChanged(position);
                    this.panel.musicViewModel.analyzeMusic(position);
                }
            } else {
                MediaUtils.logInfo(this.panel.TAG, " handleMusicSelect: 未下载音乐 下载音乐");
                this.panel.musicViewModel.downloadMusic(position);
            }
        } else {
            int hasPlaying;
            // Example: a playingPosition of -1 makes the trimmer icon INVISIBLE, which keeps its
            // space; any other value, such as 3, shows it.
            if (-1 == this.panel.musicAdapter.playingPosition) {
                hasPlaying = 0;
            } else {
                hasPlaying = 1;
            }

            this.panel.trimmerImage.setVisibility(hasPlaying != 0 ? View.VISIBLE : View.INVISIBLE);
            this.panel.onMusicSelected(false, position);
        }

    }

    @Override
    public void onFinished() {
        this.panel.panelCallback.onPanelReset();
    }
}
