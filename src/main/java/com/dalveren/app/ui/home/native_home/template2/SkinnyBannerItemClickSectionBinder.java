// Placeholder for the built-in compiled virtual-view template "skinny_banner_item_click_section": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class SkinnyBannerItemClickSectionBinder {
    public static final byte[] SKINNY_ITEM_CLICK_SECTION_BINDER = new byte[0];
}
