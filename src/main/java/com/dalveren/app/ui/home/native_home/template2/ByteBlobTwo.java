// Placeholder for the built-in compiled virtual-view template "feed_section_header": its binary is not in the tree, and the
// template engine here is a stand-in that keeps templates without rendering them. The downloaded template
// replaces it.
package com.dalveren.app.ui.home.native_home.template2;

public final class ByteBlobTwo {
    public static final byte[] BYTE_BLOB_TWO = new byte[0];
}
