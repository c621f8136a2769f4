/*
 * Installs the app's factories in React Native's OkHttpClientProvider and in the companion network
 * provider, so clients built afterwards come from them.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ShopeeNetworkProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.DefaultOkHttpClientProvider;
import com.dalveren.app.application.okhttpclient.NetworkFactoryImpl;

public class OkHttpSetupTask extends ApplicationTask {
    public OkHttpSetupTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        // This must run before React Native first asks for a client; any client created earlier
        // uses the provider's default setup.
        OkHttpClientProvider.setOkHttpClientFactory(DefaultOkHttpClientProvider.INSTANCE);
        ShopeeNetworkProvider.setShopeeNetworkFactory(NetworkFactoryImpl.INSTANCE);
    }
}
