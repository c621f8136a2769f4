package com.dalveren.sz.mediasdk.mediautils.utils.view;

/**
 * Whether a media SDK page may be opened now: cleared when a page is started, so that a second
 * tap opens nothing, and set again when that page is paused or left.
 */
public final class OpenPageState {

    public static volatile boolean canOpen = true;

    private OpenPageState() {
    }

    public static boolean canOpen() {
        return canOpen;
    }
}
