// Placeholder for the built-in compiled virtual-view template "ads_item_card": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class EncodedTemplateData {
    public static final byte[] DEFAULT_ENCODED_TEMPLATE_DATA = new byte[0];
}
