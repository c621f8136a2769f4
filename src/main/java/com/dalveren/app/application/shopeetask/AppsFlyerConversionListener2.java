/*
 * AppsFlyer conversion callbacks that can turn a first-launch af_sub1 value into an in-app route.
 * Open attributions go to the AttributionHandler as one string. Conversion data is wrapped into a
 * synthetic deep link, and only when its query matches a known route is that query stored on the
 * install receiver and posted on the UI event bus.
 */
package com.dalveren.app.application.shopeetask;

import android.net.Uri;

import com.appsflyer.AppsFlyerConversionListener;
import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.modules.app.data.AttributionHandler;
import com.dalveren.app.ui.home.handler.InstallReferrerHandler;
import com.dalveren.app.util.ActivityNavigator;
import com.dalveren.app.util.ShopeeInstallReceiver;

import java.util.Map;

public class AppsFlyerConversionListener2 implements AppsFlyerConversionListener {

    public final AttributionHandler handler;

    public AppsFlyerConversionListener2(AttributionHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        // Map.toString gives the brace form, for example {af_dp=x, c=y}, with the entry order set
        // by the map implementation.
        this.handler.handleAttribution(map.toString());
    }

    @Override
    public void onAttributionFailure(String s) {
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        // parseBoolean ignores case, so "true" or "TRUE" count as a first launch, while a missing
        // key, "1" or "yes" do not.
        boolean isFirstLaunch = map.containsKey("is_first_launch") && Boolean.parseBoolean(map.get("is_first_launch").toString());
        if (isFirstLaunch && map.containsKey("af_sub1")) {
            // forward af_sub1 as a deep link query when it resolves to a route
            Uri uri = Uri.parse("deeplink://app?af_sub1=" + ActivityNavigator.encode(map.get("af_sub1").toString()));
            boolean isAppLink = InstallReferrerHandler.findRoute(uri.getEncodedQuery()) != null;
            if(isAppLink) {
                // The static field keeps the query for later reads, and the same string is posted
                // as the event payload data.
                ShopeeInstallReceiver.encodedQuery = uri.getEncodedQuery();
                EventBusPayload payload = ShopeeApplication.getInstance().appSession.getUiEventBus().events().eventPayload;
                payload.data = uri.getEncodedQuery();
                payload.post();

            }
        }
    }

    @Override
    public void onConversionDataFail(String s) {
    }

}
