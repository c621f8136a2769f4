package com.dalveren.app.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

/**
 * The manifest's classic web page screen: {@link WebPageContainer} with its page's URL and title
 * (the "navbar" message's title) read from the intent's extras.
 */
public final class WebPageActivity_ extends WebPageContainer {

    public final void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("url")) {
            url = extras.getString("url");
        }
        if (extras.containsKey("navbar")) {
            title = navbarTitle(extras.getString("navbar"));
        }
        if (extras.containsKey("isPresentModel")) {
            animationEnabled = extras.getBoolean("isPresentModel");
        }
    }

    /** The title of a navbar message, or null where the extra carries none. */
    public static String navbarTitle(String navbar) {
        if (TextUtils.isEmpty(navbar)) {
            return null;
        }
        try {
            ConfigurePageRequest.NavbarMessage message =
                    BridgeJson.gson.fromJson(navbar, ConfigurePageRequest.NavbarMessage.class);
            return message == null ? null : message.getTitle();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }
}
