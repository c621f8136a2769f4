package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Reports that a list item was chosen for use. Local items send title, duration and file MD5.
 * Remote items send the download state and need adapter.musicHelper set.
 */
public final class MusicUseReporter implements Runnable {
    public final MusicListAdapter adapter;
    public final MusicInfo musicInfo;
    public final int position;

    public MusicUseReporter(MusicListAdapter musicListAdapter, MusicInfo musicInfo, int position) {
        this.adapter = musicListAdapter;
        this.musicInfo = musicInfo;
        this.position = position;
    }

    @Override
    public final void run() {
        MusicListAdapter musicListAdapter = this.adapter;
        MusicInfo musicInfo = this.musicInfo;
        int i = this.position;
        if (musicInfo.isLocalMusic) {
            musicListAdapter.tracker.reportLongEvent(musicListAdapter.jobId, musicInfo.musicId, musicInfo.title, musicInfo.duration, i, MediaUtils.getFileMd5(musicInfo.musicPath), musicListAdapter.mode);
        } else {
            musicListAdapter.tracker.reportHotMusicUseClick(musicListAdapter.jobId, musicInfo.musicId, musicListAdapter.musicHelper.isDownloaded(musicInfo), i, musicListAdapter.mode);
        }
    }
}
