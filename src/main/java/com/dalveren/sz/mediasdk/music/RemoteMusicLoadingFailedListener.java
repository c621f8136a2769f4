/*
 * Retry from the loading-failed view resets to page 1, reloads the categories, and then reports a
 * "loading_failed" event with the job id and index number.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.widget.LoadingFailedView;

public class RemoteMusicLoadingFailedListener implements LoadingFailedView.LoadingFailedListener {

  public final SSZRemoteMusicFragment fragment;

  public RemoteMusicLoadingFailedListener(SSZRemoteMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRetry() {
    fragment.page = 1;
    fragment.loadCategories();
    fragment.tracker
        .reportNamedIntB(fragment.globalConfig.getJobId(),
            "loading_failed", fragment.indexNumber);
  }
}
