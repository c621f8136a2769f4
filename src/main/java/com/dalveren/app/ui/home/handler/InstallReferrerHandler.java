package com.dalveren.app.ui.home.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ShopeeInstallReceiver;

/**
 * Opens the page that an install referrer or a deferred app link names (its "af_sub1" query
 * value). A query stored before home existed is opened on home's first resume; one that arrives
 * later comes as INSTALL_REF_ARRIVED on the UI bus while home is resumed. On a fresh install the
 * Play install referrer is read once.
 */
public class InstallReferrerHandler extends BaseHomeHandler {

    public static final String ROUTE_PARAM = "af_sub1";

    public final HomeActivity home;
    public final DataStore userStore;
    public final Navigator navigator;
    public final HomeDeviceHelper deviceHelper;
    public final InstallReferrerEventSubscriber eventSubscriber = new InstallReferrerEventSubscriber(this);
    public boolean justLoggedIn;

    public InstallReferrerHandler(HomeActivity home, DataStore userStore, Navigator navigator,
            HomeDeviceHelper deviceHelper) {
        this.home = home;
        this.userStore = userStore;
        this.navigator = navigator;
        this.deviceHelper = deviceHelper;
    }

    /**
     * The page named by an encoded query's af_sub1 value, or null when it names none.
     */
    public static String findRoute(String encodedQuery) {
        if (TextUtils.isEmpty(encodedQuery)) {
            return null;
        }
        String route = Uri.parse("deeplink://app?" + encodedQuery).getQueryParameter(ROUTE_PARAM);
        return TextUtils.isEmpty(route) ? null : route;
    }

    /**
     * A Play install referrer is a query string too.
     */
    public static String parseReferrer(String referrer) {
        return findRoute(referrer);
    }

    /**
     * Opens the referrer's page; a referrer that names none is dropped.
     */
    public void handleReferrer(String referrer) {
        String route = parseReferrer(referrer);
        if (route != null) {
            navigator.navigate(route);
        }
    }

    /**
     * Opens the page of a query stored before home was created, once. On a fresh install with none
     * stored, the Play install referrer is asked for. True when a page was opened.
     */
    public boolean handleRestore() {
        String query = ShopeeInstallReceiver.encodedQuery;
        if (findRoute(query) != null) {
            ShopeeInstallReceiver.encodedQuery = null;
            handleReferrer(query);
            return true;
        }
        if (userStore.isFreshInstallSession() && ShopeeInstallReceiver.installReferral == null) {
            readInstallReferrer();
        }
        return false;
    }

    /**
     * Home was refreshed: a query that arrived meanwhile is opened.
     */
    public void refresh() {
        String query = ShopeeInstallReceiver.encodedQuery;
        if (findRoute(query) != null) {
            ShopeeInstallReceiver.encodedQuery = null;
            handleReferrer(query);
        }
    }

    public void setJustLoggedIn(boolean justLoggedIn) {
        this.justLoggedIn = justLoggedIn;
    }

    public void readInstallReferrer() {
        try {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(home).build();
            client.startConnection(new InstallReferrerCallback(this, client));
        } catch (Throwable th) {
            Logger2.d(th);
        }
    }

    @Override
    public void onResume() {
        eventSubscriber.registerUI();
    }

    @Override
    public void onPause() {
        eventSubscriber.unregisterUI();
    }
}
