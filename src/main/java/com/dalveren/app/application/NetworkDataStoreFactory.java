/*
 * Provider that builds the network data store implementation from the application's context field
 * on each get().
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImpl;

import javax.inject.Provider;

public final class NetworkDataStoreFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<ShopeeApplication> appComponentProvider;

  public NetworkDataStoreFactory(ApplicationComponent module,
      Provider<ShopeeApplication> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public Object get() {
    // The application comes from an injected provider rather than module.application, so it is
    // whatever that provider returns.
    ShopeeApplication application = appComponentProvider.get();
    return new ShopeeNetworkDataStoreImpl(application.shopeeContext);
  }
}
