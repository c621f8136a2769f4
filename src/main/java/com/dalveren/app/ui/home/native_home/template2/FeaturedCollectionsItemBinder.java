// Placeholder for the built-in compiled virtual-view template "featured_collections_item": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class FeaturedCollectionsItemBinder {
    public static final byte[] FEATURED_COLLECTIONS_ITEM_BINDER = new byte[0];
}
