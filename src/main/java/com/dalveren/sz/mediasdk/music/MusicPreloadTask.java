package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Downloads one visible row's music ahead of a tap, on the adapter's preload executor. A track
 * already on disk, or already downloading (file state 4 or 2), is left alone.
 */
public class MusicPreloadTask implements Runnable {

    public final MusicListAdapter adapter;
    public final MusicInfo musicInfo;
    public final int position;

    public MusicPreloadTask(MusicListAdapter adapter, MusicInfo musicInfo, int position) {
        this.adapter = adapter;
        this.musicInfo = musicInfo;
        this.position = position;
    }

    @Override
    public void run() {
        if (adapter.musicHelper == null || musicInfo == null || musicInfo.isLocalMusic) {
            return;
        }
        if (adapter.musicHelper.getMusicFileState(musicInfo) == 0) {
            adapter.musicHelper.download(musicInfo, position);
        }
    }
}
