// Stand-in for a shrinker-merged holder of static helpers (named after the maps utilities, not served): here the
// CameraView size selector helpers the camera code calls, handed on to the served CameraView SizeSelectors.
package com.google.maps.android;

import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

public final class a {
    private a() {
    }

    /** All of the selectors. */
    public static SizeSelector g(SizeSelector... selectors) {
        return SizeSelectors.and(selectors);
    }

    /** The first selector that gives a result. */
    public static SizeSelector N0(SizeSelector... selectors) {
        return SizeSelectors.or(selectors);
    }

    public static SizeSelector G0(int width) {
        return SizeSelectors.maxWidth(width);
    }

    public static SizeSelector F0(int height) {
        return SizeSelectors.maxHeight(height);
    }

    public static SizeSelector K0(int width) {
        return SizeSelectors.minWidth(width);
    }

    public static SizeSelector J0(int height) {
        return SizeSelectors.minHeight(height);
    }

    public static SizeSelector g1(SizeSelectors.Filter filter) {
        return SizeSelectors.withFilter(filter);
    }
}
