// Placeholder for the built-in compiled virtual-view template "shopee_pay_voucher_card": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class ShopeePayVoucherCardBinder {
    public static final byte[] SHOPEE_PAY_VOUCHER_CARD_BINDER = new byte[0];
}
