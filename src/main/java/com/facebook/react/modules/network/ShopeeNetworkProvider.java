/*
 * Keeps one process-wide factory and lazily obtains a network manager from it to supply an OkHttp
 * client. The factory must be set before getOkHttpClient can return a client.
 */
package com.facebook.react.modules.network;

import com.dalveren.arch.network.NetworkManager;

import okhttp3.OkHttpClient;

public class ShopeeNetworkProvider {

  private static ShopeeNetworkFactory sFactory;
  private static NetworkManager sDataSource;

  public static NetworkManager createDataSource() {
    return sFactory == null ? null : sFactory.getNetworkDataSource();
  }

  public static boolean shouldUseShopeeNetwork() {
    return sFactory != null && sFactory.shouldUseShopeeNetwork();
  }

  public static OkHttpClient getOkHttpClient() {
    // Only a non-null manager is cached, so calls made before a factory is set return null and
    // retry later. Once a manager is cached, replacing the factory does not change it.
    if (sDataSource == null) {
      sDataSource = createDataSource();
    }
    return sDataSource != null ? sDataSource.getHttpClient() : null;
  }

  public static void setShopeeNetworkFactory(ShopeeNetworkFactory factory) {
    sFactory = factory;
  }

}
