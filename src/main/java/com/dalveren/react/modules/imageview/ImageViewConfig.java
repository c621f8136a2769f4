package com.dalveren.react.modules.imageview;

import okhttp3.OkHttpClient;

/**
 * Settings of the React image view, set when the app starts.
 */
public final class ImageViewConfig {
    /** The folder of the React image disk cache. */
    public static String diskPath = "";

    /** The HTTP client of the app's image loader, when its config names one. */
    public static OkHttpClient client;

    private ImageViewConfig() {
    }
}
