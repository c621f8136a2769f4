// Stand-in for a member of the app's React Native fork (no release has it): hands React Native's networking the
// app's network data source (its OkHttp client), and says whether to use it (read by ShopeeNetworkProvider).
package com.facebook.react.modules.network;

import com.dalveren.arch.network.NetworkManager;

public interface ShopeeNetworkFactory {
    NetworkManager getNetworkDataSource();

    void setNetworkDataSource(NetworkManager dataSource);

    boolean shouldUseShopeeNetwork();
}
