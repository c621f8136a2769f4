// Placeholder for the built-in compiled virtual-view template "top_product_item": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class ProductItemLayoutBlob {
    public static final byte[] PRODUCT_ITEM_LAYOUT_BLOB = new byte[0];
}
