package com.dalveren.app.imagepicker.addon

import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.data.viewmodel.GalleryItemInfo
import com.dalveren.app.util.GalleryFilters
import com.dalveren.ar.R

/**
 * Filter based on imported minimum resolution.
 */
class ResolutionFilter(private val minWidth: Int, private val minHeight: Int) : GalleryFilters.Filter {
    override fun getErrorMessage(): String {
        return BBAppResource.string(R.string.error_image_resolution, minWidth, minHeight)
    }

    /**
     * With a minimum of 100x100, a 120x80 image is rejected. A 0x0 image, whose size is unknown,
     * is allowed.
     */
    override fun isAllowed(item: GalleryItemInfo): Boolean {
        // The only valid case to skip a resolution check is when both the width and height are 0
        return item.width >= minWidth && item.height >= minHeight || item.width == 0 && item.height == 0
    }
}
