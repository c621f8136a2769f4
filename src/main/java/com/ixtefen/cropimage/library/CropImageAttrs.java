/*
 * Holds a public array of ten fixed integer identifiers, exposed as attributeIds.
 */
package com.ixtefen.cropimage.library;

public final class CropImageAttrs {
    public static final int[] attributeIds = {2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239};
}
