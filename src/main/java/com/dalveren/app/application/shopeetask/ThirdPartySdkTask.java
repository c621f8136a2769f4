package com.dalveren.app.application.shopeetask;

import com.appsflyer.AppsFlyerLib;
import com.facebook.applinks.AppLinkData;
import com.dalveren.app.application.AnalyticsInitializer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.modules.app.data.AttributionHandler;

/**
 * Starts the analytics trackers, and listens for install attribution and deferred app links, which
 * lead a new install to the page it was advertised with.
 */
public class ThirdPartySdkTask extends ApplicationTask {
    public ThirdPartySdkTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        SettingConfigStore settingConfigStore = application.appBridge.settingConfigStore();
        AnalyticsInitializer.INSTANCE.initGoogleAnalytics(application, settingConfigStore);
        AnalyticsInitializer.INSTANCE.initShopeeTracker(application, settingConfigStore);
        AppsFlyerLib.getInstance().registerConversionListener(application,
                new AppsFlyerConversionListener2(new AttributionHandler()));
        AppLinkData.fetchDeferredAppLinkData(application, new DeferredDeepLinkHandler());
    }
}
