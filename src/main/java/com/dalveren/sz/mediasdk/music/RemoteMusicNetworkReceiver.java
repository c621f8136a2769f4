package com.dalveren.sz.mediasdk.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

/**
 * On a connectivity broadcast, rebinds visible rows whose covers failed. When offline, it shows
 * the toast only once per fragment.
 */
public class RemoteMusicNetworkReceiver extends BroadcastReceiver {

  public final SSZRemoteMusicFragment fragment;

  public RemoteMusicNetworkReceiver(SSZRemoteMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (NetworkUtils.isNetworkAvailable()) {
      // Layout positions count the category header rows, so they are taken off to index the items.
      // The end is capped at the list size. When nothing is shown both positions are -1, and the
      // end then stops the loop at once.
      int headers = fragment.loadMoreAdapter.headerViews == null ? 0
          : fragment.loadMoreAdapter.headerViews.size();
      int startIndex = Math.max(fragment.layoutManager.findFirstVisibleItemPosition() - headers, 0);
      int endIndex = Math
          .min(fragment.layoutManager.findLastVisibleItemPosition() + 1 - headers,
              fragment.musicAdapter.items.size());
      for (int index = startIndex; index < endIndex; index++) {
        boolean isSuccessful = fragment.musicAdapter.items.get(index).loadCoverSuccessful;
        if (!isSuccessful) {
          fragment.loadMoreAdapter.notifyWrappedItemChanged(index);
        }
      }
    } else {
      if (!fragment.networkToastShown) {
        fragment.networkToastShown = true;
        ToastUtils.showToast(fragment.getActivity(), R.string.media_sdk_toast_network_error);
      }
    }

  }
}
