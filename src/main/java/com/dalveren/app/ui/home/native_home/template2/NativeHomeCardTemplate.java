// Placeholder for the built-in compiled virtual-view template "dd_organic_item": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class NativeHomeCardTemplate {
    public static final byte[] NATIVE_HOME_CARD_TEMPLATE = new byte[0];
}
