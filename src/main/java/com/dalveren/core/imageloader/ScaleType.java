package com.dalveren.core.imageloader;

/**
 * Each constant maps to a scaling mode of the same name.
 */
public enum ScaleType {
    /**
     * {@link android.widget.ImageView.ScaleType#CENTER_INSIDE}
     */
    CENTER_INSIDE,

    /**
     * {@link android.widget.ImageView.ScaleType#CENTER_CROP}
     */
    CENTER_CROP,

    /**
     * Scales the image to fit inside the target without cropping, then centers it.
     */
    FIT_CENTER,
}
