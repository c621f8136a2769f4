/*
 * Builds the app's two NetworkManager clients and publishes them through ServiceRouter.
 * createHttpClient builds the primary client from the given stores and OkHttpClient, registers
 * suppliers under three network interfaces, adds two monitoring interceptors and returns the
 * OkHttpClient callers should use. initNetworkClients builds the fallback client from a freshly
 * made default OkHttpClient, registers it as FallbackNetworkProvider and hands it to
 * NetworkFactoryImpl. Both clients live in public fields that other classes read;
 * ServiceRouterProvider, for one, returns fallbackNetworkClient.
 */
package com.dalveren.app.application;

import com.renvemex.network.app.client.TcpRetryTimer;
import com.dalveren.app.application.okhttpclient.DefaultOkHttpClientProvider;
import com.dalveren.app.application.okhttpclient.NetworkFactoryImpl;
import com.dalveren.app.application.okhttpclient.OkHttpClientParameter;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.manager.ServerUrlManager;
import com.dalveren.app.network.ClientInterceptors;
import com.dalveren.app.network.eventlistener.NetInfoEventListener;
import com.dalveren.app.network.eventlistener.monitors.SlowHttpReporter;
import com.dalveren.app.network.tracking.NetworkTracker;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.tcp.TcpPinger;
import com.dalveren.arch.network.NetworkClientFactory;
import com.dalveren.arch.network.NetworkManager;
import com.dalveren.arch.network.factory.DnsConfigStore;
import com.dalveren.arch.network.servicerouter.FallbackNetworkProvider;
import com.dalveren.arch.network.servicerouter.NetworkProvider;
import com.dalveren.arch.network.servicerouter.NetworkService;
import com.dalveren.arch.network.servicerouter.NetworkServiceProvider;
import com.dalveren.arch.network.store.NetworkDataStore;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.List;

import okhttp3.OkHttpClient;

public class ApplicationComponent {

  public ShopeeApplication application;
  /**
   * Set by createHttpClient and null until that method has run; each call stores a newly built
   * client here.
   */
  public NetworkManager primaryNetworkClient;
  /**
   * Set by initNetworkClients; it stays null if that method fails before the client is built, and
   * ServiceRouterProvider then hands out null.
   */
  public NetworkManager fallbackNetworkClient;

  public ApplicationComponent(ShopeeApplication application) {
    this.application = application;
  }

  public final OkHttpClient createHttpClient(
      ForbiddenZoneStore forbiddenZoneStore,
      NetworkDataStore networkDataStore,
      SettingConfigStore settingConfigStore,
      ServerUrlManager serverUrlManager,
      TcpRetryTimer tcpRetryTimer,
      NetworkTracker networkHealthManager,
      TcpPinger tcpPinger,
      OkHttpClient httpClient,
      DnsConfigStore dnsConfigStore) {

    List<String> domains = AppConstants.domains;
    // The forbidden-zone flag and the data store's HTTP flag are read once here, so later changes
    // in those stores do not reach this client.
    primaryNetworkClient = NetworkClientFactory.INSTANCE.createClient(
        ClientInterceptors.INSTANCE.getGson(), settingConfigStore, serverUrlManager, dnsConfigStore,
        tcpRetryTimer,forbiddenZoneStore.isForbiddenZone(),
        networkHealthManager, tcpPinger,
        true,
        "api.store.example:20346", TcpPacketFactory.instance,
        TcpPacketFactory2.INSTANCE,
        NetworkEventConfigurer.INSTANCE,
        httpClient,
        networkDataStore.shouldUseShopeeNetworkHttp());

    ServiceRouter.instance.registerSingletonWithContext(MainApplication.getInstance().coreContext, NetworkProvider.class,
        new ServiceRouterSupplier(this));
    // The chat plug-in asks for the same primary client as NetworkService.
    ServiceRouter.instance.registerSingletonWithContext(MainApplication.getInstance().coreContext, NetworkService.class,
        new ServiceRouterSupplier(this));
    // The upload libraries and the OkHttp providers ask for it under the common name.
    ServiceRouter.instance.registerSingletonWithContext(MainApplication.getInstance().coreContext, NetworkServiceProvider.class,
        new ServiceRouterSupplier(this));

    // The same pair of monitors is added to the fallback client in initNetworkClients.
    primaryNetworkClient.addInterceptor(new NetInfoEventListener());
    primaryNetworkClient.addInterceptor(new SlowHttpReporter());

    // When the data store's flag is set, callers get the primary client's own OkHttpClient.
    // Otherwise the OkHttpClient passed in is returned unchanged, although the primary client has
    // still been built and registered.
    return networkDataStore.shouldUseShopeeNetworkHttp() ? primaryNetworkClient.getHttpClient() : httpClient;
  }

  /**
   * Any Throwable inside the try, from building the default OkHttpClient to the registry calls, is
   * swallowed, so startup goes on without a working fallback client if a step fails.
   */
  public final void initNetworkClients(
      ForbiddenZoneStore forbiddenZoneStore,
      NetworkDataStore mNetworkDataStore,
      SettingConfigStore mSettingConfigStore,
      ServerUrlManager serverUrlManager,
      TcpRetryTimer mTcpRetryTimer,
      NetworkTracker mNetworkHealthManager,
      TcpPinger mTcpPinger,
      DnsConfigStore dnsConfigStore) {
    try {
      OkHttpClientParameter parameter= DefaultOkHttpClientProvider.INSTANCE.createDefaultClient();
      // The cast requires MainApplication's dataStore to be a NetworkModule2; if it is not, the
      // ClassCastException is caught below and no fallback client is built.
      OkHttpClient httpClient = ((NetworkModule2) MainApplication.getInstance().dataStore).createHttpClient(
              parameter.showLogs,
              parameter.enableInterceptor,
              parameter.toggleCertPinning
      );
      List<String> domains = AppConstants.domains;
      // Unlike the primary client, this one is configured by NetworkStatusConfigurer and uses the
      // OkHttpClient built just above.
      fallbackNetworkClient = NetworkClientFactory.INSTANCE.createClient(
          ClientInterceptors.INSTANCE.getGson(), mSettingConfigStore, serverUrlManager, dnsConfigStore,
          mTcpRetryTimer,forbiddenZoneStore.isForbiddenZone(), mNetworkHealthManager, mTcpPinger,
          true,
          "api.store.example:20346", TcpPacketFactory.instance,
          TcpPacketFactory2.INSTANCE,
          NetworkStatusConfigurer.INSTANCE,
          httpClient,
          mNetworkDataStore.shouldUseShopeeNetworkHttp());

      // If this registration or the hand-off below throws, the field is already set, so the check
      // after the try still adds the interceptors.
      ServiceRouter.instance.registerSingletonWithContext(MainApplication.getInstance().coreContext, FallbackNetworkProvider.class ,
              new ComponentFactorySupplier(this));

      NetworkFactoryImpl.INSTANCE.setNetworkDataSource(fallbackNetworkClient);
    } catch (Throwable ignore) {
    }

    // Runs outside the try block, so fallbackNetworkClient may still be null here when the block
    // above failed on the first call.
    if (fallbackNetworkClient != null) {
      fallbackNetworkClient.addInterceptor(new NetInfoEventListener());
      fallbackNetworkClient.addInterceptor(new SlowHttpReporter());
    }
  }
}
