// Placeholder for the built-in compiled virtual-view template "collection": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class HomeTemplateBlobCollection {
    public static final byte[] TEMPLATE_BLOB_COLLECTION = new byte[0];
}
