// Placeholder for the built-in compiled virtual-view template "see_more_card": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class SeeMoreCardBinder {
    public static final byte[] SEE_MORE_CARD_BINDER = new byte[0];
}
