package com.dalveren.app.network.tracking;

import com.dalveren.app.data.store.SettingConfigStore;

/**
 * Follows the TCP connection of the network client: the socket connector reports each connection
 * made, and the count and time of the last one are kept for the app's network tracking.
 */
public class NetworkTracker {

  public final SettingConfigStore settingConfigStore;
  private int connectCount;
  private long lastConnectTime;

  public NetworkTracker(SettingConfigStore settingConfigStore) {
    this.settingConfigStore = settingConfigStore;
  }

  /** Called by the socket connector each time a TCP socket is connected. */
  public synchronized void onConnect() {
    connectCount++;
    lastConnectTime = System.currentTimeMillis();
  }
}
