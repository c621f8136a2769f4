/*
 * Callback that supplies album selection limits and toasts to isMediaSelectable.
 */
package com.dalveren.sz.mediasdk.ui.util;

public interface MultipleVideoLimitCallback {
    void showToast(String s);
    boolean isAbnormalRatioBlocked();
    boolean isMediaCountUnlimited();
    int getMaxVideoSize();
}
