package com.dalveren.sz.mediasdk.mediautils.utils.notch.core;

/**
 * The screen's notch (display cutout) as a page sees it: whether there is one, its height at the
 * top, and the status bar's height, in pixels.
 */
public class NotchInfo {
    public boolean hasNotch;
    public int notchHeight;
    public int statusBarHeight;
}
