package com.dalveren.app.data.viewmodel;

import android.net.Uri;

import java.util.Locale;

/**
 * The web page a web view shows: its url.
 */
public class WebPageModel {
    private final String url;

    public WebPageModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The url names a PDF file (its path ends in .pdf), which a web view cannot show. */
    public static boolean isPdfUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".pdf");
    }
}
