/*
 * Play/pause button handler for a music row. When the adapter has a listener and the item is not
 * loading, it queues a MusicPlayReporter with the current playing state, then asks the listener to
 * switch to the opposite state.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public final class MusicPlayToggleListener implements View.OnClickListener {
    public final MusicListAdapter adapter;
    public final MusicInfo musicInfo;
    public final int position;

    public MusicPlayToggleListener(MusicListAdapter musicListAdapter, MusicInfo musicInfo, int position) {
        this.adapter = musicListAdapter;
        this.musicInfo = musicInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MusicListAdapter musicListAdapter = this.adapter;
        MusicInfo musicInfo = this.musicInfo;
        int i = this.position;
        // Taps while the item is loading are dropped, so a toggle cannot be sent during a download
        // or analysis.
        if (musicListAdapter.listener != null && !musicInfo.loading) {
            // isPlaying is captured before onSmallIconPlay, so the report gets the state before the
            // toggle. The listener receives its inverse as the requested state.
            boolean isPlaying = musicInfo.isPlaying;
            MusicPlayReporter reporter = new MusicPlayReporter(musicListAdapter, isPlaying, musicInfo, i);
            // The report is queued before the listener is called, but it carries the captured
            // flag, so a reporter that runs later still sees the state from before the tap.
            musicListAdapter.executor.execute(reporter);
            musicListAdapter.listener.onSmallIconPlay(!musicInfo.isPlaying, musicInfo, i);
        }
    }
}
