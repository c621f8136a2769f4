/*
 * Sends tracking events to AppsFlyer, using the application object as context and passing the
 * event name and parameter map unchanged.
 */
package com.dalveren.app.tracking;

import com.appsflyer.AppsFlyerLib;
import com.dalveren.app.application.MainApplication;

import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

public class AppsFlyerEventLogger implements EventLogger2 {

    @Override
    public void logEvent2(String event, Map<String, Object> map) {
        AppsFlyerLib.getInstance().logEvent(MainApplication.get(), event, map);
    }

    @Override
    public Set<String> getSkippedEvents() {
        // Names in this set are not sent to AppsFlyer; TrackingManager checks it before each
        // logEvent2 call, and a new set is built on every call.
        return SetsKt.setOf(new String[]{"Search", "ProductLike", "Checkout", "Share", "OfferMade", "OrderPaidByCC",
                "OfferAccepted", "OPPO_PRE_INSTALL", "UserSeach", "ProductComment", "ChatToOffer", "UserSearch",
                "AppOpened", "ProductView", "ViewListing", "ecommerce_purchase"});
    }
}
