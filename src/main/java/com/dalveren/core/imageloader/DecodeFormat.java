package com.dalveren.core.imageloader;

/**
 * Each constant names a preferred bitmap config.
 */
public enum DecodeFormat {
    /**
     * A high quality format that uses {@link
     * android.graphics.Bitmap.Config#ARGB_8888}.
     */
    PREFER_ARGB_8888,
    /**
     * A lower quality format that uses {@link
     * android.graphics.Bitmap.Config#RGB_565}.
     */
    PREFER_RGB_565,
}
