/*
 * Callback that gives the total-duration check its minimum and shows its error.
 */
package com.dalveren.sz.mediasdk.ui.util;

public interface MultipleVideoDurationCallback {
    void showToast(String message);
    long getMinDuration();
}
