package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Reports a play event for one list item. wasPlaying is the item's state before the toggle, so it
 * is captured at click time instead of being read when this runs.
 */
public final class MusicPlayReporter implements Runnable {
    public final MusicListAdapter adapter;
    public final boolean wasPlaying;
    public final MusicInfo musicInfo;
    public final int position;

    public MusicPlayReporter(MusicListAdapter musicListAdapter, boolean wasPlaying, MusicInfo musicInfo, int position) {
        this.adapter = musicListAdapter;
        this.wasPlaying = wasPlaying;
        this.musicInfo = musicInfo;
        this.position = position;
    }

    @Override
    public final void run() {
        MusicListAdapter musicListAdapter = this.adapter;
        // Only a switch from paused to playing is reported
        if (!wasPlaying) {
            // Local items send the file MD5 and title. Remote items send the download state and
            // need the adapter's musicHelper to be set.
            if (musicInfo.isLocalMusic) {
                musicListAdapter.tracker.reportSevenText(musicListAdapter.jobId, musicInfo.musicId, musicInfo.title,
                        musicInfo.duration, position, MediaUtils.getFileMd5(musicInfo.musicPath), musicListAdapter.mode);
            } else {
                musicListAdapter.tracker.reportFlagPosition(musicListAdapter.jobId, musicInfo.musicId,
                        musicListAdapter.musicHelper.isDownloaded(musicInfo), position, musicListAdapter.mode);
            }
        }
    }
}
