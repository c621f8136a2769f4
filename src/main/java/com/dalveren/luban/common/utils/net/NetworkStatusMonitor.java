/*
 * Reports network connectivity by forwarding to one delegate picked at construction: a no-op
 * monitor when there is no application context or ConnectivityManager, otherwise a
 * platform-specific implementation that receives the listener. Both methods catch any Throwable
 * from the delegate, so a failing start is ignored and a failing status read becomes
 * NETWORK_STATUS_UNKNOWN.
 */
package com.dalveren.luban.common.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.dalveren.filepreview.FilePreviewUtilsKt;
import com.dalveren.luban.common.constant.NetworkState;
import com.dalveren.luban.common.utils.context.AppContextHolder;


public final class NetworkStatusMonitor implements NetworkMonitor {

  public final NetworkMonitor delegate;
  public final ConnectivityManager connectivityManager;

  public NetworkStatusMonitor(NetworkStateListener networkChangeListener) {
    Context context = AppContextHolder.context;
    connectivityManager = context == null ? null : FilePreviewUtilsKt.getConnectivityManager(context);

    if (connectivityManager == null) {
      delegate = NoOpNetworkMonitor.INSTANCE;
    } else {
      // Android N is API 24; older devices get the legacy implementation.
      delegate =
              (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
              ? new ConnectivityApi24(connectivityManager, networkChangeListener)
              : new LegacyConnectivity(connectivityManager, networkChangeListener);
    }
  }

  @Override
  public void startMonitoring() {
    try {
      delegate.startMonitoring();
    } catch (Throwable t) {
    }
  }

  @Override
  public NetworkState getNetworkStatus() {
    try {
      return delegate.getNetworkStatus();
    } catch (Throwable t) {
      // Return unknown if encountering an exception
      return NetworkState.NETWORK_STATUS_UNKNOWN;
    }
  }
}
