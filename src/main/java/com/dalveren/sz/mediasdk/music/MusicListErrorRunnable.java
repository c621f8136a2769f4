package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public final class MusicListErrorRunnable implements Runnable {
    public final SSZMusicListFragment fragment;
    public final MusicInfo musicInfo;
    public final int position;

    public MusicListErrorRunnable(SSZMusicListFragment musicListFragment, MusicInfo musicInfo, int position) {
        this.fragment = musicListFragment;
        this.musicInfo = musicInfo;
        this.position = position;
    }

    @Override
    public final void run() {
        SSZMusicListFragment musicListFragment = this.fragment;
        MusicInfo musicInfo = this.musicInfo;
        int i = this.position;
        // state 5 (analysing) is set before analyzeMusic so that the presenter reads the updated value for
        // this item.
        musicInfo.state = 5;
        musicListFragment.musicPresenter.analyzeMusic(musicInfo, i);
    }
}
