package com.dalveren.sz.mediasdk.mediautils.utils;

/**
 * The media SDK's shared log tag, for lines that belong to no single class.
 */
public final class LogTag {
    public static final String TAG = "MediaSDK";

    private LogTag() {
    }
}
