// Placeholder for the built-in compiled virtual-view template "daily_discovery_tab_item": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class DailyDiscoveryTabItemBinder {
    public static final byte[] DAILY_DISCOVERY_TAB_ITEM_BINDER = new byte[0];
}
