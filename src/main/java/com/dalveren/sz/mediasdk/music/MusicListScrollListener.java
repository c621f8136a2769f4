/*
 * Reports impressions for the remote music list once scrolling stops. It passes the adapter's
 * items and the fragment's trackedMusicIds to reportVisibleExposure, using the global config's job
 * id and that job's previous page tag.
 */
package com.dalveren.sz.mediasdk.music;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class MusicListScrollListener extends RecyclerView.OnScrollListener {

    public final SSZMusicListFragment fragment;

    public MusicListScrollListener(SSZMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            MusicListAdapter adapter = fragment.musicAdapter;
            // getJobId is read twice, so both arguments use the job id as it stands at this
            // moment.
            adapter.reportVisibleExposure(fragment.recyclerView, adapter.items, fragment.trackedMusicIds, fragment.globalConfig.getJobId(), "music_library_page", TrackPageUtils.getPrePageTag(fragment.globalConfig.getJobId(), ""));
        }
    }
}
