package com.dalveren.sz.mediasdk.mediautils.utils.notch.core;

/**
 * Told the notch of the page's window once it is known.
 */
public interface NotchListener {
    void onNotchRegionChanged(NotchInfo notchInfo);
}
