/*
 * Builds Gson tracking payloads for the new user zone component from the JSON that DSLDataLoader
 * holds under "new_user_zone". Both builders walk endpoint1 then data, read either the banner or
 * one welcome item, and append DSLDataLoader's current layout id, layout type and track id. A
 * missing level gives an empty or null value rather than an exception, except for the items array
 * noted below.
 */
package com.dalveren.app.ui.home.native_home.tracker;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewUserZoneTracker {
    public static final NewUserZoneTracker instance = null;

    /**
     * LinkedHashSet keeps insertion order and ignores duplicates.
     */
    public static final Set<String> bannerTrackIds = new LinkedHashSet<String>();

    public static final List<Integer> welcomeItemIds = new ArrayList<Integer>();

    public static final Set<String> welcomeTrackIds = new LinkedHashSet<String>();

    /**
     * Sets banner_url from the banner's redirection_url, or to "" when endpoint1, data or banner
     * is absent.
     */
    public static final JsonObject buildBannerTrackingData() {
        final JsonObject jsonObject = new JsonObject();
        final JSONObject componentData = DSLDataLoader.INSTANCE.getComponentData("new_user_zone");
        JSONObject endpoint;
        JSONObject data;
        JSONObject banner;
        if (componentData != null && (endpoint = componentData.optJSONObject("endpoint1")) != null
                && (data = endpoint.optJSONObject("data")) != null) {
            banner = data.optJSONObject("banner");
        } else {
            banner = null;
        }
        String optString5;
        // org.json optString already returns "" for a missing key, so this branch mainly covers a
        // missing banner object.
        if (banner == null || (optString5 = banner.optString("redirection_url")) == null) {
            optString5 = "";
        }
        jsonObject.addProperty("banner_url", optString5);
        jsonObject.addProperty("layout_id", DSLDataLoader.layoutId);
        jsonObject.addProperty("layout_type", DSLDataLoader.layoutType);
        jsonObject.addProperty("layout_track_id", DSLDataLoader.trackId);
        return jsonObject;
    }
    /**
     * Builds the payload for the welcome item at position n. location always echoes n, and itemid
     * and shopid become JSON null when there is no item at that position.
     */
    public static final JsonObject buildWelcomeItemTrackingData(final int n) {
        try {
            final JSONObject componentData = DSLDataLoader.INSTANCE.getComponentData("new_user_zone");
            JSONObject endpoint;
            JSONObject data;
            JSONObject welcomeItems;
            JSONArray array;
            if (componentData != null && (endpoint = componentData.optJSONObject("endpoint1")) != null
                    && (data = endpoint.optJSONObject("data")) != null
                    && (welcomeItems = data.optJSONObject("welcome_items")) != null) {
                // Unlike the opt calls, getJSONArray throws JSONException when items is missing or
                // is not an array, and that checked exception escapes through sneakyThrow.
                array = welcomeItems.getJSONArray("items");
            } else {
                array = null;
            }
            JSONObject optJSONObject;
            if (array != null) {
                // optJSONObject returns null for an index outside the array, such as n = 5 with
                // three items, and for an entry that is not an object.
                optJSONObject = array.optJSONObject(n);
            }
            else {
                optJSONObject = null;
            }
            final JsonObject jsonObject = new JsonObject();
            // optLong and optInt return 0 for a missing key, so an item without ids reports 0
            // rather than null.
            jsonObject.addProperty("itemid", optJSONObject != null ? Long.valueOf(optJSONObject.optLong("itemid")) : null);
            jsonObject.addProperty("shopid", optJSONObject != null ? Integer.valueOf(optJSONObject.optInt("shopid")) : null);
            jsonObject.addProperty("location", n);
            jsonObject.addProperty("layout_id", DSLDataLoader.layoutId);
            jsonObject.addProperty("layout_type", DSLDataLoader.layoutType);
            jsonObject.addProperty("layout_track_id", DSLDataLoader.trackId);
            return jsonObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception (such as JSONException) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
