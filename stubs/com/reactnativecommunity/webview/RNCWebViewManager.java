// Stand-in for the app's fork of react-native-webview (the forked members are in no npm release): the RNCWebView
// view manager, reduced to loading its "source" (uri with headers, or html with a base URL); with the pool toggle on,
// its web views come from the app's pool.
package com.reactnativecommunity.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import java.util.HashMap;
import java.util.Map;

public class RNCWebViewManager extends SimpleViewManager<WebView> {
    public static final String REACT_CLASS = "RNCWebView";
    /** Whether the web views get their own hardware layer. */
    public static boolean isWebviewLayerToggleFeatureOpen;
    /** Whether the web views come from webViewpool. */
    public static boolean isWebviewPoolToggleFeatureOpen;
    public static d webViewpool;

    /** The web view that React Native shows. */
    public static class RNCWebView extends WebView {
        public RNCWebView(ThemedReactContext context) {
            super(context);
            setWebViewClient(new WebViewClient());
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext context) {
        WebView view = isWebviewPoolToggleFeatureOpen && webViewpool != null
                ? webViewpool.a(context, 2) : new RNCWebView(context);
        if (isWebviewLayerToggleFeatureOpen) view.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        view.getSettings().setJavaScriptEnabled(true);
        return view;
    }

    @ReactProp(name = "source")
    public void setSource(WebView view, ReadableMap source) {
        if (source == null) return;
        if (source.hasKey("html")) {
            String baseUrl = source.hasKey("baseUrl") ? source.getString("baseUrl") : null;
            view.loadDataWithBaseURL(baseUrl, source.getString("html"), "text/html", "UTF-8", null);
        } else if (source.hasKey("uri")) {
            Map<String, String> headers = new HashMap<>();
            if (source.hasKey("headers")) {
                ReadableMap map = source.getMap("headers");
                ReadableMapKeySetIterator keys = map.keySetIterator();
                while (keys.hasNextKey()) {
                    String key = keys.nextKey();
                    headers.put(key, map.getString(key));
                }
            }
            view.loadUrl(source.getString("uri"), headers);
        }
    }

    @ReactProp(name = "javaScriptEnabled", defaultBoolean = true)
    public void setJavaScriptEnabled(WebView view, boolean enabled) {
        view.getSettings().setJavaScriptEnabled(enabled);
    }

    @Override
    public void onDropViewInstance(WebView view) {
        super.onDropViewInstance(view);
        view.destroy();
    }
}
