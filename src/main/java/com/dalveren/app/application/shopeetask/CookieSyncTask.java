/*
 * Creates the WebView cookie sync manager, then builds a NetworkModule2 holding an
 * HttpClientConfig and a TokenCookieInterceptor and stores it on application.networkModule.
 */
package com.dalveren.app.application.shopeetask;

import android.webkit.CookieSyncManager;

import com.dalveren.app.application.HttpClientConfig;
import com.dalveren.app.application.NetworkModule2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.TokenCookieInterceptor;

public class CookieSyncTask extends ApplicationTask {
    public CookieSyncTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        // CookieSyncManager.getInstance throws IllegalStateException until createInstance has been
        // called, so this call must come first.
        CookieSyncManager.createInstance(application);

        NetworkModule2 networkModule = new NetworkModule2();
        networkModule.appComponent = new HttpClientConfig();
        networkModule.networkComponents = new TokenCookieInterceptor();
        application.networkModule = networkModule;
    }
}
