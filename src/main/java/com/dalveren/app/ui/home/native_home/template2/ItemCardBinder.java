// Placeholder for the built-in compiled virtual-view template "item_card": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class ItemCardBinder {
    public static final byte[] ITEM_BINDER = new byte[0];
}
