package com.dalveren.app.ui.home.handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeTabController;
import com.dalveren.app.util.ChatToastHelper;

/**
 * Handles what an intent that opens home asks for: a tab ("tabId", with "appRLPushParams" as its
 * params), a page relative to home ("redirect", e.g. "notifications" or "me?meTab=posts") or a web
 * link ("httpURL"). Each extra is handled once and then removed from the intent.
 */
public class IntentHandler extends BaseHomeHandler {

    public final HomeActivity home;
    public final ChatToastHelper deepLinkRouter;
    public final TrackingHelper trackingHelper;
    public final BiTracker biTracker;

    public IntentHandler(HomeActivity home, ChatToastHelper deepLinkRouter, TrackingHelper trackingHelper,
            BiTracker biTracker) {
        this.home = home;
        this.deepLinkRouter = deepLinkRouter;
        this.trackingHelper = trackingHelper;
        this.biTracker = biTracker;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String tabId = intent.getStringExtra("tabId");
        if (!TextUtils.isEmpty(tabId)) {
            String params = intent.getStringExtra("appRLPushParams");
            intent.removeExtra("tabId");
            intent.removeExtra("appRLPushParams");
            openTab(tabId, TextUtils.isEmpty(params) ? null : JsonParser.parseString(params).getAsJsonObject());
        }
        String redirect = intent.getStringExtra("redirect");
        String url = intent.getStringExtra("httpURL");
        intent.removeExtra("redirect");
        intent.removeExtra("httpURL");
        // A link carries both: the page relative to home wins over the web address.
        if (!TextUtils.isEmpty(redirect)) {
            handleRedirect(redirect);
        } else if (!TextUtils.isEmpty(url)) {
            deepLinkRouter.openUri(home.homeViewController, url, null);
        }
    }

    /**
     * Opens a route stored before the last start.
     */
    public void handleAppRoute(Intent intent, String appRoute) {
        if (!TextUtils.isEmpty(appRoute)) {
            home.launchConfig.navigate(appRoute);
        }
    }

    /**
     * A path whose first part is one of home's tabs selects that tab, its query becoming the tab's
     * params; any other path is opened as a link. An app route in the query ("launchapp?apprl=..."
     * or "home?apprl=...") is then opened over home.
     */
    public void handleRedirect(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = Uri.parse(path);
        String apprl = uri.isHierarchical() ? uri.getQueryParameter("apprl") : null;
        String tabId = uri.getPath();
        HomeTabController controller = home.homeViewController;
        if (controller != null && controller.tabsController.findTabById(tabId) != null) {
            JsonObject params = new JsonObject();
            for (String name : uri.getQueryParameterNames()) {
                params.addProperty(name, uri.getQueryParameter(name));
            }
            openTab(tabId, params);
        } else if (TextUtils.isEmpty(apprl)) {
            deepLinkRouter.openUri(controller, path, null);
        }
        handleAppRoute(null, apprl);
    }

    private void openTab(String tabId, JsonObject params) {
        HomeTabController controller = home.homeViewController;
        if (controller != null) {
            controller.openTab(tabId, params);
        }
    }
}
