// Placeholder for the built-in compiled virtual-view template "group_buy_item": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class GroupBuyItemBinder {
    public static final byte[] GROUP_BUY_ITEM_BINDER = new byte[0];
}
