package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.http.api.ApiHelper;
import com.dalveren.app.web.bridge.BaseBridgeModule;

/**
 * The base of the bridge modules that answer with the user's login: the web page component
 * (injectWebModule) hands in the login prefs and the API helper.
 */
public abstract class WebModule extends BaseBridgeModule {

    public LoginPrefs loginPrefs;
    public ApiHelper apiHelper;

    public WebModule(Context context) {
        super(context);
        component.injectWebModule(this);
    }
}
