package com.dalveren.webpopup;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web page shown in a popup. Each view sends the user agent that the app set once with
 * {@link #setUserAgentProvider} at start; without one the WebView's own is kept.
 */
public class WebPopupView extends WebView {

    /** Gives the user agent a popup's page is loaded with, built on the WebView's default one. */
    public interface UserAgentProvider {
        String getUserAgent(String defaultUserAgent);
    }

    private static volatile UserAgentProvider userAgentProvider;

    public static void setUserAgentProvider(UserAgentProvider provider) {
        userAgentProvider = provider;
    }

    public WebPopupView(Context context) {
        this(context, null);
    }

    public WebPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        UserAgentProvider provider = userAgentProvider;
        if (provider != null) {
            settings.setUserAgentString(provider.getUserAgent(settings.getUserAgentString()));
        }
    }
}
