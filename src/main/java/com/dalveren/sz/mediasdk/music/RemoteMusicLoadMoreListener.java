/*
 * Connects the load-more list to the remote fragment. Reaching the end requests the next page as a
 * non-refresh load.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter;

public class RemoteMusicLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {

  public final SSZRemoteMusicFragment fragment;

  public RemoteMusicLoadMoreListener(SSZRemoteMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore() {
    SSZRemoteMusicFragment.loadMusics(fragment, false);
  }

  @Override
  public void onRetry(int itemCount) {
    // Retry here toggles image loading instead of reloading. An item count of 0 pauses the image
    // request manager, any other count resumes it, and nothing happens without an activity.
    if (fragment.getActivity() != null) {
      if (itemCount == 0) {
        SSZMediaImageLoader.getRequestManager(fragment.getActivity()).pauseRequests();
      } else {
        SSZMediaImageLoader.getRequestManager(fragment.getActivity()).resumeRequests();
      }
    }
  }
}
