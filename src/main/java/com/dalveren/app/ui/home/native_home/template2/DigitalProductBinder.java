// Placeholder for the built-in compiled virtual-view template "digital_product": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class DigitalProductBinder {
    public static final byte[] DIGITAL_PRODUCT_BINDER = new byte[0];
}
