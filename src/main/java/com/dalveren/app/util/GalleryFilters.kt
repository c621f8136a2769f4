package com.dalveren.app.util

import com.dalveren.app.data.viewmodel.GalleryItemInfo

/**
 * The gallery's item filters, by the filter code that a caller hands the gallery.
 */
object GalleryFilters {
    @JvmField
    val map: MutableMap<String, Filter> = java.util.concurrent.ConcurrentHashMap()

    /** Tells which gallery items may be picked, and why the others may not. */
    interface Filter {
        fun getErrorMessage(): String

        fun isAllowed(item: GalleryItemInfo): Boolean
    }
}
