/*
 * Assembles the ServerUrlManager from the server config, time, DNS and network stores, together
 * with the TCP address from DefaultNewConnectionCallback and file-server addresses read from
 * system properties. After construction it checks how long ago the stored config was last used.
 * Past the threshold, it overwrites the stored connection, file-server and image-upload URLs with
 * the manager's own fields and stamps a new last-used time.
 */
package com.dalveren.app.application;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.app.manager.ServerUrlManager;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.arch.network.factory.DnsConfigStore;
import com.dalveren.arch.network.store.NetworkDataStore;
import com.dalveren.shopeenetwork.common.tcp.DefaultNewConnectionCallback;

import java.util.List;

import javax.inject.Provider;

public final class ShopConfigProvider implements Provider<ServerUrlManager> {

  public final ApplicationComponent component;
  public final Provider<ServerConfigStore> serverConfigStoreProvider;
  public final Provider<TimeUtil> timeUtilProvider;
  public final Provider<DnsConfigStore> dnsConfigStoreProvider;
  public final Provider<NetworkDataStore> networkDataStoreProvider;

  public ShopConfigProvider(
      final ApplicationComponent applicationComponent,
      final Provider<ServerConfigStore> serverConfigStoreProvider,
      final Provider<TimeUtil> timeUtilProvider,
      final Provider<DnsConfigStore> dnsConfigStoreProvider,
      final Provider<NetworkDataStore> networkDataStoreProvider) {
    this.component = applicationComponent;
    this.serverConfigStoreProvider = serverConfigStoreProvider;
    this.timeUtilProvider = timeUtilProvider;
    this.dnsConfigStoreProvider = dnsConfigStoreProvider;
    this.networkDataStoreProvider = networkDataStoreProvider;
  }

  @Override
  public ServerUrlManager get() {
    // All four dependencies are fetched from their providers on every get, before the manager is
    // built.
    ServerConfigStore serverConfigStore = serverConfigStoreProvider.get();
    TimeUtil timeUtil = timeUtilProvider.get();
    DnsConfigStore dnsConfigStore = dnsConfigStoreProvider.get();
    NetworkDataStore networkDataStore = networkDataStoreProvider.get();
    List<String> domains = AppConstants.domains;
    // 21600 is the refresh-interval argument. retryLimit holds it, so integer halving gives a
    // reset threshold of 10800 units of TimeHelper.now().
    // The TCP server is the one the settings name (shopeenetwork.tcp.host/port).
    DefaultNewConnectionCallback tcp = new DefaultNewConnectionCallback();
    // The TCP address is the host and port joined by a colon. Both file-server arguments read the
    // same system property and fall back to the same default when it is unset.
    ServerUrlManager manager = new ServerUrlManager(serverConfigStore, timeUtil, 21600,
        tcp.getHost() + ":" + tcp.getPort(), System.getProperty("file.server", "localhost:18080"), System.getProperty("file.server", "localhost:18080"), "AR",
        dnsConfigStore, networkDataStore);
    // Go back to the default server URLs once the stored ones have not been used for more than half the interval
    if (TimeHelper.now() - manager.serverConfig.getLastUsedTime() > manager.retryLimit / 2) {
      // Each setter copies a field of the new manager as it stands.
      manager.serverConfig.setConnectionURL(manager.baseUrl);
      manager.serverConfig.setFileServerURL(manager.appVersion);
      manager.serverConfig.setImageSearchUploadServerURL(manager.deviceId);
      // Stamping the time restarts the window, so a later get resets only after the threshold has
      // passed again. For a retryLimit of 21601, integer halving gives 10800, and a gap of exactly
      // 10800 keeps the stored URLs because the test is strict.
      manager.serverConfig.setLastUsedTime(TimeHelper.now());
    }
    // The manager is returned whether or not a reset happened.
    return manager;
  }
}
