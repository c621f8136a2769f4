package com.dalveren.app.util;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;

/**
 * Matches gallery items against the filter code (keyword) a caller handed the gallery, through the
 * filters registered in GalleryFilters.
 */
public final class GalleryFilterUtil {

    private GalleryFilterUtil() {
    }

    /** True when no filter is registered under keyword, or its filter allows the item. */
    public static boolean matchesKeyword(GalleryItemInfo item, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        GalleryFilters.Filter filter = GalleryFilters.map.get(keyword);
        return filter == null || filter.isAllowed(item);
    }
}
