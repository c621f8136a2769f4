/*
 * Retry from the network error view first reports a "network_error" event, then resets to page 1
 * and reloads the categories. This order is the reverse of the loading-failed retry.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;

public class RemoteMusicNetworkErrorListener implements SSZNetWorkErrView.RetryListener {

  public final SSZRemoteMusicFragment fragment;

  public RemoteMusicNetworkErrorListener(SSZRemoteMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRetry() {
    fragment.tracker
        .reportNamedIntB(fragment.globalConfig.getJobId(),
            "network_error", fragment.indexNumber);
    fragment.page = 1;
    fragment.loadCategories();
  }
}
