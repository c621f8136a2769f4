// Placeholder for the built-in compiled virtual-view template "live_streaming_see_more": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class LiveStreamingSeeMoreBinder {
    public static final byte[] LIVE_STREAMING_SEE_MORE_BINDER = new byte[0];
}
