package com.dalveren.app.util;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.apprl.helpers.DeepLinkHelper;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Map;

/**
 * Opens the links that a page is handed (a push, a deep link, a toast's action): an app route
 * path opens its page, a web address the app's web page, both through the page's Navigator.
 */
public class ChatToastHelper {
    public final UserInfo userInfo;
    public final Navigator navigator;
    public final SettingConfigStore settingConfigStore;
    public final ActivityNavigatorHandler navigatorHandler;
    public TrackingHelper trackingHelper;
    public DataStore dataStore;
    /** The short app paths that a React page may route to, each with its native route. */
    public final Map<String, String> pathMap = DeepLinkHelper.routeMap;

    public ChatToastHelper(UserInfo userInfo, Navigator navigator, SettingConfigStore settingConfigStore,
            ActivityNavigatorHandler navigatorHandler) {
        this.userInfo = userInfo;
        this.navigator = navigator;
        this.settingConfigStore = settingConfigStore;
        this.navigatorHandler = navigatorHandler;
    }

    /**
     * Opens uri from the given view of the page, with data (a data class or JsonObject, may be
     * null) as the route's params. An empty uri opens nothing.
     */
    public void openUri(View from, String uri, Object data) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // A short app path ("chat?userid=5") opens its native route (DeepLinkHelper.routeMap).
        String route = DeepLinkHelper.resolveRoute(uri);
        navigator.navigate(route != null ? route : uri, data);
    }
}
