/*
 * Receives deferred app-link data from the Facebook SDK. When the target URI's encoded query
 * resolves to a known route, it stores that query on the install receiver and posts it on the UI
 * event bus. Null link data or a null target URI end the callback with no effect.
 */
package com.dalveren.app.application.shopeetask;

import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.handler.InstallReferrerHandler;
import com.dalveren.app.util.ShopeeInstallReceiver;

public class DeferredDeepLinkHandler implements AppLinkData.CompletionHandler{

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if (appLinkData != null) {
            Uri uri = appLinkData.getTargetUri();
            if (uri != null) {
                // Only queries that InstallReferrerHandler can map to a route are forwarded; any
                // other query is dropped without a post.
                boolean isAppLink = InstallReferrerHandler.findRoute(uri.getEncodedQuery()) != null;
                if(isAppLink) {
                    ShopeeInstallReceiver.encodedQuery = uri.getEncodedQuery();
                    EventBusPayload payload = ShopeeApplication.getInstance().appSession.getUiEventBus().events().eventPayload;
                    payload.data = uri.getEncodedQuery();
                    payload.post();

                }
            }
        }
    }
}
