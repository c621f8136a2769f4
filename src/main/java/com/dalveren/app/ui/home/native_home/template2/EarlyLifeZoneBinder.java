// Placeholder for the built-in compiled virtual-view template "early_life_zone": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class EarlyLifeZoneBinder {
    public static final byte[] EARLY_LIFE_ZONE_BINDER = new byte[0];
}
