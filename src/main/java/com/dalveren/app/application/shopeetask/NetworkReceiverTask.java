/*
 * Refreshes cookies, then registers a NetworkChangeReceiver in code for CONNECTIVITY_ACTION
 * broadcasts; this task never unregisters it.
 */
package com.dalveren.app.application.shopeetask;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.CookieRefresher;
import com.dalveren.app.util.NetworkChangeReceiver;

public class NetworkReceiverTask extends ApplicationTask {
    public NetworkReceiverTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        CookieRefresher.refreshCookies();
        // Registering in code matters here, because manifest-declared receivers no longer get this
        // broadcast on current Android releases.
        application.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
