package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.bridge.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

/**
 * "configurePage": shows the navbar title the page asks for in the page's action bar.
 */
public class PageModule extends BaseBridgeModule {

    public PageModule(Context context) {
        super(context);
    }

    @Override
    public void onBridgeCalled(Object message) {
        ConfigurePageRequest request = WebRegister.GSON.fromJson(WebRegister.GSON.toJsonTree(message),
                ConfigurePageRequest.class);
        if (request != null && request.getNavbar() != null && request.getNavbar().getTitle() != null
                && webView != null && webView.actionBar != null) {
            webView.actionBar.setTitle(request.getNavbar().getTitle());
        }
        if (callback != null) {
            callback.succeed(ApiResponse.emptySuccess().toJsonObject());
        }
    }

    @Override
    public String getHandlerName() {
        return "configurePage";
    }

    @Override
    public void onDestroy() {
    }
}
