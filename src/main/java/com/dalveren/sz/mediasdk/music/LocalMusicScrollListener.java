/*
 * Reports impressions for the local music list each time scrolling comes to rest. On
 * SCROLL_STATE_IDLE it hands the fragment's recycler view, the adapter's items and trackedMusicIds
 * to the adapter's reportVisibleExposure. It passes the fragment's trackingId as the job id, along
 * with the previous page tag for that id.
 */
package com.dalveren.sz.mediasdk.music;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class LocalMusicScrollListener extends RecyclerView.OnScrollListener {

    public final SSZLocalMusicFragment fragment;

    public LocalMusicScrollListener(SSZLocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling states are skipped, so one fling gives one report, made once the
        // list stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.musicAdapter.reportVisibleExposure(fragment.recyclerView,
                fragment.musicAdapter.items,
                fragment.trackedMusicIds,
                fragment.trackingId,
                "music_library_page",
                TrackPageUtils.getPrePageTag(fragment.trackingId, ""));
        }
    }
}
