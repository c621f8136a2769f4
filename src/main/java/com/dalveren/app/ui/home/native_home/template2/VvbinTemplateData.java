// Placeholder for the built-in compiled virtual-view template "dd_collection_item": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class VvbinTemplateData {
    public static final byte[] BINARY_ITEM_TEMPLATE_DATA = new byte[0];
}
