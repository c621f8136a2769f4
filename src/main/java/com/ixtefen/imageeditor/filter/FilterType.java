package com.ixtefen.imageeditor.filter;

/**
 * Types of filters supported by the editor. Each filter reports its type
 * through {@link EditableFilter#getType()}.
 */
public enum FilterType {
    /**
     * removeFromTracker gives FOCUS_BLUR and CROP their own branches.
     */
    BRIGHTNESS,
    CONTRAST,
    SATURATION,
    FOCUS_BLUR,
    ROTATE,
    FLIP,
    CROP,
    PRESET,
}
