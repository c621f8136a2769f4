package com.dalveren.app.application;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks a link that reached the app from outside before a page opens it (ProxyActivity): only an
 * http or https link with a host passes.
 */
public class UrlValidator {

    public boolean isValid(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }
}
