// Placeholder for the built-in compiled virtual-view template "shopee_mall_banner_item": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class ShopeeMallBannerItemBinder {
    public static final byte[] SHOPEE_MALL_BANNER_ITEM_BINDER = new byte[0];
}
