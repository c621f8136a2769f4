/*
 * On a wallet notification, if the native home is enabled and the mapping rules return
 * wallet_bar_1, asks the DSL data loader to refresh the wallet_bar component from endpoint1. A
 * WalletBarCallback built from the session's holder publishes the result. The notification's
 * fields are not read.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.native_home.MappingRules;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class WalletBarProcessor implements NotificationProcessor.Handler {

    public static class WalletBarDependencies {
        public final EventBus bus;

        public WalletBarDependencies(EventBus bus) {
            this.bus = bus;
        }
    }

    @Override
    public void process(Notification n) {
        WalletBarDependencies di = ShopeeApplication.get().appSession.notiProcessor();

        if (NativeHomeConfig.INSTANCE.isNativeHomeEnabled()) {
            try {
                MappingRules mr = new MappingRules(ShopeeApplication.get());
                String nativeWallet = mr.enableWalletCoinBar();
                // equals is called on the returned string, so a null result throws and is caught
                // below like any other failure.
                if (nativeWallet.equals("wallet_bar_1")) {
                    DSLDataLoader.INSTANCE
                            .fetchComponentRefresh("wallet_bar", "endpoint1", false,
                                    new WalletBarCallback(di));
                }
            } catch (Exception e) {
                // Errors from the config check, the mapping rules or the fetch call are logged and
                // dropped, and nothing is sent.
                Logger2.d(e);
            }
        }
    }
}
