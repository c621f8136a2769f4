/*
 * Load-more callbacks for the music list fragment. onLoadMore asks the fragment for the next page,
 * and onRetry maps a state code onto Glide-style pausing or resuming of the activity's image
 * requests.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter;

public class MusicListLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {

    public final SSZMusicListFragment fragment;

    public MusicListLoadMoreListener(SSZMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMusicList();
    }

    // Image requests resume in state 0 and are paused in any other state
    @Override
    public void onRetry(int state) {
        // A fragment that is not attached has no activity, so the call is skipped to avoid passing
        // null to getRequestManager.
        if (fragment.getActivity() != null) {
            if (state == 0) {
                SSZMediaImageLoader.getRequestManager(fragment.getActivity()).resumeRequests();
            } else {
                SSZMediaImageLoader.getRequestManager(fragment.getActivity()).pauseRequests();
            }
        }
    }
}
