// Placeholder for the built-in compiled virtual-view template "live_streaming_item": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class LiveItemTemplateData {
    public static final byte[] LIVE_ITEM_TEMPLATE_DATA = new byte[0];
}
