package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.web.bridge.BaseBridgeModule;

import dagger.Lazy;

/**
 * The base of the bridge modules that call the user API: the web page component
 * (injectWebBridgeModule) hands in the API, built on first use.
 */
public abstract class WebBridgeModule extends BaseBridgeModule {

    public Lazy<UserApi> userApi;

    public WebBridgeModule(Context context) {
        super(context);
        component.injectWebBridgeModule(this);
    }
}
