// Placeholder for the built-in compiled virtual-view template "video_card": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class VideoCardTemplate {
    public static final byte[] VIDEO_CARD_TEMPLATE = new byte[0];
}
