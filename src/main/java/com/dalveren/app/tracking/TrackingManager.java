/*
 * Fans tracking events out to a list of EventLogger2 backends and sets up AppsFlyer's user
 * identity. The constructor sets the customer user id from the stored user and registers a
 * SHA-256-hashed email or phone; track passes each event to every backend that does not list it as
 * skipped. The trackAddToCart and trackOfferMade helpers build parameter maps on top of
 * getDefaultParams and end in track.
 */
package com.dalveren.app.tracking;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.network.internalconnection.InternalConnectionHolder;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackingManager {

    public List<EventLogger2> trackers;
    /**
     * Prepended to the name each backend receives, but skip lists are matched against the
     * unprefixed name.
     */
    public String eventPrefix = "";
    public boolean enabled = true;

    public TrackingManager(DataStore dataStore, List<EventLogger2> trackers) {
        this.trackers = trackers;
        kotlin.Lazy lazy = InternalConnectionHolder.lazyValue;
        enabled = true;
        eventPrefix = "";
        UserInfo userInfo = dataStore.getUserInfo();
        if (enabled) {
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(userInfo.getUserId()));
            // An email is registered when present; otherwise the phone, prefixed with +, goes
            // through the same hashed email call, and with neither nothing is registered.
            if (userInfo.hasEmail()) {
                AppsFlyerLib.getInstance().setUserEmails(AppsFlyerProperties.EmailsCryptType.SHA256, userInfo.getEmail());
            } else if (userInfo.hasPhone()) {
                AppsFlyerLib.getInstance().setUserEmails(AppsFlyerProperties.EmailsCryptType.SHA256, "+" + userInfo.getPhone());
            }
        }
    }

    public void resetUserId() {
        if (enabled) {
            // Resets the AppsFlyer customer id to the string 0.
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(0));
        }
    }

    /**
     * A new map per call, so helpers can add keys without affecting other events.
     */
    public final Map<String, Object> getDefaultParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("country", "AR");
        return params;
    }

    public void track(String event, Map<String, Object> map) {
        if (enabled) {
            for (EventLogger2 tracker : trackers) {
                if (!tracker.getSkippedEvents().contains(event)) {
                    tracker.logEvent2(eventPrefix + event, map);
                }
            }
        }
    }

    public void trackAddToCart(long productId, String currency, String price, int quantity, long shopId, String categoryId) {
        Map<String, Object> params = getDefaultParams();
        params.put("af_content_type", "product");
        params.put("af_content_id", productId);
        params.put("af_currency", currency);
        params.put("af_price", price);
        params.put("af_quantity", quantity);
        params.put("categoryid", categoryId);
        params.put("shop_id", shopId);

        JsonArray content = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(productId));
        item.addProperty("quantity", quantity);
        // Parse failure leaves 0: price 12.50 gives item_price 12.5, while an unparseable string
        // gives 0.0; af_price keeps the raw string either way.
        double price2 = 0;
        try {
            price2 = Double.parseDouble(price);
        } catch (Exception e) {
        }
        item.addProperty("item_price", price2);
        content.add(item);
        // af_content is a JSON array string with one item, e.g.
        // [{"id":"42","quantity":1,"item_price":12.5}].
        params.put("af_content", content.toString());
        track("AddToCart", params);
    }

    public void trackOfferMade(long productId, String currency, String price, int quantity, long shopId) {
        Map<String, Object> params = getDefaultParams();
        params.put("af_content_type", "product");
        params.put("af_content_id", productId);
        params.put("af_currency", currency);
        params.put("af_price", price);
        params.put("af_quantity", quantity);
        // The shop id goes out as seller_id here, whereas add-to-cart sends it as shop_id.
        params.put("seller_id", shopId);
        track("OfferMade", params);
    }
}
