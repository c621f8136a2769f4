package com.dalveren.webpopup;

import android.app.Activity;
import android.os.Bundle;

import com.dalveren.navigator.NavigationConstants;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A screen that shows one web page in a {@link WebPopupView}: the page's address is the "url" of
 * the route's data (the intent's {@link NavigationConstants#PUSH_DATA_KEY}). A subclass hands the
 * page its JS bridge through {@link #createWebBridge()}.
 */
public class WebPopupActivity extends Activity {

    protected WebPopupView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebPopupView(this);
        setContentView(webView);
        BridgeJson bridge = createWebBridge();
        if (bridge != null) {
            bridge.attach(webView);
        }
        String url = getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The bridge the page's JavaScript talks to; none by default. */
    public BridgeJson createWebBridge() {
        return null;
    }

    /** The "url" of the route's data, or null when the data holds none. */
    protected String getUrl() {
        String data = getIntent().getStringExtra(NavigationConstants.PUSH_DATA_KEY);
        if (data == null) {
            return null;
        }
        JsonElement params = JsonParser.parseString(data);
        if (!params.isJsonObject()) {
            return null;
        }
        JsonElement url = ((JsonObject) params).get("url");
        return url == null || url.isJsonNull() ? null : url.getAsString();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
