package com.dalveren.app.web.bridge.modules;

import android.content.Context;
import android.text.TextUtils;

import org.androidannotations.api.UiThreadExecutor;

/**
 * "getAccessToken": answers the page with the logged-in user's access token (status 1), or with
 * status -1 when no user is logged in.
 */
public class BaseAccessModule extends WebModule {

    public BaseAccessModule(Context context) {
        super(context);
    }

    @Override
    public void onBridgeCalled(Object message) {
        String accessToken = loginPrefs != null ? loginPrefs.getAccessToken() : null;
        if (TextUtils.isEmpty(accessToken)) {
            UiThreadExecutor.runTask("", new FailureRunnable(this), 0L);
        } else {
            UiThreadExecutor.runTask("", new AccessTokenRunnable(this, accessToken), 0L);
        }
    }

    @Override
    public String getHandlerName() {
        return "getAccessToken";
    }

    @Override
    public void onDestroy() {
    }
}
