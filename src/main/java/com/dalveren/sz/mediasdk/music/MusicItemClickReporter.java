/*
 * Sends the tracking event for a list item click, reading the job id, mode and tracker from the
 * adapter held by the given MusicItemClickListener. Local and remote items go to different tracker
 * calls, so each kind carries its own fields.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class MusicItemClickReporter implements Runnable {
    public final MusicItemClickListener itemClickListener;
    public final MusicInfo musicInfo;
    public final int position;

    public MusicItemClickReporter(MusicItemClickListener musicItemClickListener, MusicInfo musicInfo, int position) {
        this.itemClickListener = musicItemClickListener;
        this.musicInfo = musicInfo;
        this.position = position;
    }

    @Override
    public final void run() {
        MusicItemClickListener listener = itemClickListener;
        // Local items send title, duration and an MD5 of the file at musicPath. Remote items send
        // the download state instead, which needs adapter.musicHelper to be set.
        if (musicInfo.isLocalMusic) {
            MusicListAdapter adapter = listener.adapter;
            // The file MD5 is computed when run executes, so it reflects the file on disk at that
            // time, not at the moment of the click.
            adapter.tracker.reportSequenceEvent(adapter.jobId, musicInfo.musicId, musicInfo.title, musicInfo.duration,
                    position, MediaUtils.getFileMd5(musicInfo.musicPath), listener.adapter.mode);
        } else {
            MusicListAdapter adapter = listener.adapter;
            // Throws a NullPointerException for a remote item if the adapter's musicHelper is
            // null.
            adapter.tracker.reportCountsFlags(adapter.jobId, musicInfo.musicId,
                    adapter.musicHelper.isDownloaded(musicInfo), position, listener.adapter.mode);
        }
    }
}
