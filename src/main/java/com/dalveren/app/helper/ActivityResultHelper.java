package com.dalveren.app.helper;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.Destination;
import com.google.gson.JsonObject;

/**
 * Gets every activity result of the home screen after the React bridge. A keyword handed back by
 * the search page (typed or picked from the history) opens the search results for it.
 */
public final class ActivityResultHelper {

    private ActivityResultHelper() {
    }

    public static void handle(Activity activity, Intent data) {
        String keyword = data == null ? null : data.getStringExtra("keyword");
        if (keyword == null) {
            return;
        }
        JsonObject searchParams = new JsonObject();
        searchParams.addProperty("keyword", keyword);
        JsonObject params = new JsonObject();
        params.addProperty("searchPageType", "GLOBAL");
        params.add("searchParams", searchParams);
        ShopeeApplication.get().appSession.getNavigator().navigateWithData(activity,
                Destination.fromPath("rn/@shopee-rn/search/SEARCH_RESULT"), params);
    }
}
