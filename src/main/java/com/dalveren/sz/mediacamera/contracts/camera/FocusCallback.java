package com.dalveren.sz.mediacamera.contracts.camera;

import android.graphics.Rect;

/**
 * Result of a tap-to-focus: the focus area on success, the reason on failure.
 */
public interface FocusCallback {
    void onSuccess(Rect focusRect);

    void onError(String reason);
}
