// Placeholder for the built-in compiled virtual-view template "food_order_status_item2": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class FoodOrderStatusItem2Binder {
    public static final byte[] FOOD_ORDER_STATUS_ITEM2_BINDER = new byte[0];
}
