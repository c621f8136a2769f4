package com.dalveren.app.ui.image.bound;

import android.graphics.RectF;

/**
 * Told by a {@link BoundPreview} when the user has moved its bound box; the box is in the
 * preview's own pixels. Nothing by default.
 */
public interface BoundBoxChangedCallback {

    default void onBoundBoxChanged(RectF box) {
    }
}
