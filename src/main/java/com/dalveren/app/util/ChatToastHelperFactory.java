package com.dalveren.app.util;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ChatToastHelper for the page graphs (ReactComponent, DaggerSdkComponent): a new helper
 * on each get() from its four constructor inputs, then its tracking helper and data store set.
 */
public final class ChatToastHelperFactory implements Factory<ChatToastHelper> {
    private final Provider<UserInfo> userInfoProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<SettingConfigStore> settingConfigStoreProvider;
    private final Provider<ActivityNavigatorHandler> navigatorHandlerProvider;
    private final Provider<TrackingHelper> trackingHelperProvider;
    private final Provider<DataStore> dataStoreProvider;

    public ChatToastHelperFactory(Provider<UserInfo> userInfoProvider, Provider<Navigator> navigatorProvider,
            Provider<SettingConfigStore> settingConfigStoreProvider,
            Provider<ActivityNavigatorHandler> navigatorHandlerProvider,
            Provider<TrackingHelper> trackingHelperProvider, Provider<DataStore> dataStoreProvider) {
        this.userInfoProvider = userInfoProvider;
        this.navigatorProvider = navigatorProvider;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
        this.navigatorHandlerProvider = navigatorHandlerProvider;
        this.trackingHelperProvider = trackingHelperProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static ChatToastHelperFactory create(Provider<UserInfo> userInfoProvider,
            Provider<Navigator> navigatorProvider, Provider<SettingConfigStore> settingConfigStoreProvider,
            Provider<ActivityNavigatorHandler> navigatorHandlerProvider,
            Provider<TrackingHelper> trackingHelperProvider, Provider<DataStore> dataStoreProvider) {
        return new ChatToastHelperFactory(userInfoProvider, navigatorProvider, settingConfigStoreProvider,
                navigatorHandlerProvider, trackingHelperProvider, dataStoreProvider);
    }

    @Override
    public ChatToastHelper get() {
        ChatToastHelper helper = new ChatToastHelper(userInfoProvider.get(), navigatorProvider.get(),
                settingConfigStoreProvider.get(), navigatorHandlerProvider.get());
        helper.trackingHelper = trackingHelperProvider.get();
        helper.dataStore = dataStoreProvider.get();
        return helper;
    }
}
