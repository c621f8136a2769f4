/*
 * Handles a tap on a music row. When the adapter has a listener, it first passes the item and its
 * bound position to onItemClick, then hands a MusicUseReporter to the adapter's executor. Without
 * a listener, the tap does nothing and nothing is reported.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public final class MusicItemSelectListener implements View.OnClickListener {
    public final MusicListAdapter adapter;
    public final MusicInfo musicInfo;
    public final int position;

    public MusicItemSelectListener(MusicListAdapter musicListAdapter, MusicInfo musicInfo, int position) {
        this.adapter = musicListAdapter;
        this.musicInfo = musicInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MusicListAdapter.MusicItemListener musicItemListener = this.adapter.listener;
        if (musicItemListener != null) {
            musicItemListener.onItemClick(musicInfo, position);
            MusicUseReporter reporter = new MusicUseReporter(this.adapter, musicInfo, position);
            // The report runs through the executor after the click has been delivered, not inline,
            // so the MD5 or download check does not run inside onClick.
            this.adapter.executor.execute(reporter);
        }
    }
}
