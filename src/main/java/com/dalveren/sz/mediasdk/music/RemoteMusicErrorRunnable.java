/*
 * Retry task for a remote item that failed. It marks the item as analysing with state 5, then asks
 * the fragment's musicDownloader to analyze it again at the captured position.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * position is the adapter index captured when the task was built; a list that changes before run
 * executes can make it point to a different row.
 */
public final class RemoteMusicErrorRunnable implements Runnable {
    public final SSZRemoteMusicFragment fragment;
    public final MusicInfo musicInfo;
    public final int position;

    public RemoteMusicErrorRunnable(SSZRemoteMusicFragment remoteMusicFragment, MusicInfo musicInfo, int position) {
        this.fragment = remoteMusicFragment;
        this.musicInfo = musicInfo;
        this.position = position;
    }

    @Override
    public final void run() {
        SSZRemoteMusicFragment remoteMusicFragment = this.fragment;
        MusicInfo musicInfo = this.musicInfo;
        int i = this.position;

        // state 5 (analysing) is set before analyzeMusic so that musicDownloader reads the updated value for
        // this item.
        musicInfo.state = 5;
        remoteMusicFragment.musicDownloader.analyzeMusic(musicInfo, i);
    }
}
