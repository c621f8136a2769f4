/*
 * Broadcast receiver for network changes. When a network is available, it re-binds each visible
 * row whose cover failed to load, so the image is requested again. When no network is available,
 * it shows an error toast, but only while fragment.isInitialized is false, and it then sets the
 * flag so later losses do not repeat the toast.
 */
package com.dalveren.sz.mediasdk.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

// network status receiver to update covers that failed to load
public class MusicListNetworkReceiver extends BroadcastReceiver {

    public final SSZMusicListFragment fragment;

    public MusicListNetworkReceiver(SSZMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable()) {
            int firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();
            // The end is capped by the item count so that a visible footer or other extra row in
            // the wrapped adapter is never used as an index into items.
            int endPosition = Math.min(fragment.layoutManager.findLastVisibleItemPosition() + 1, fragment.musicAdapter.items.size());
            // findFirstVisibleItemPosition returns -1 when nothing is visible; the i >= 0 check
            // ends the loop at once in that case.
            for (int i = firstVisibleItemPosition; (i >= 0) && (i < endPosition); i++) {
                if (!fragment.musicAdapter.items.get(i).loadCoverSuccessful) {
                    // Goes through loadMoreAdapter rather than musicAdapter, so the change is sent
                    // to the adapter the RecyclerView actually displays.
                    fragment.loadMoreAdapter.notifyWrappedItemChanged(i);
                }
            }
        } else {
            if (!fragment.isInitialized) {
                fragment.isInitialized = true;
                ToastUtils.showToast(fragment.getActivity(), R.string.media_sdk_toast_network_error);
            }
        }
    }
}
