package com.dalveren.react.modules.imageview;

/**
 * Settings of the React image view, set when the app starts.
 */
public final class ImageViewConfig {
    /** The folder of the React image disk cache. */
    public static String diskPath = "";

    private ImageViewConfig() {
    }
}
