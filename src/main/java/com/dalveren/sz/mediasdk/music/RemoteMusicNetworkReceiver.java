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
      int startIndex = fragment.layoutManager.findFirstVisibleItemPosition();
      // The end is capped at the list size. findFirstVisibleItemPosition gives -1 when nothing is
      // shown, and the index >= 0 test then ends the loop at once.
      int endIndex = Math
          .min(fragment.layoutManager.findLastVisibleItemPosition(),
              fragment.musicAdapter.items.size());
      for (int index = startIndex; index >= 0 && index < endIndex; index++) {
        boolean isSuccessful = fragment.musicAdapter.items.get(index).loadCoverSuccessful;
        if (!isSuccessful) {
          fragment.musicAdapter.notifyItemChanged(index);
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
