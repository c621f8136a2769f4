package com.dalveren.sz.mediasdk.music;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class RemoteMusicScrollListener extends RecyclerView.OnScrollListener {

    public final SSZRemoteMusicFragment fragment;

    public RemoteMusicScrollListener(SSZRemoteMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Exposure is checked only after scrolling stops. The fragment's exposedMusicIds and the
        // global config's job id are passed in, with music_library_page as the page name.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.musicAdapter.reportVisibleExposure(fragment.recyclerView,
                    fragment.musicAdapter.items,
                    fragment.exposedMusicIds,
                    fragment.globalConfig.getJobId(),
                    "music_library_page",
                    TrackPageUtils.getPrePageTag(fragment.globalConfig.getJobId(), ""));
        }
    }
}
