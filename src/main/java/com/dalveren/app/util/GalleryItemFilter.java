package com.dalveren.app.util;

import com.dalveren.app.ui.gallery.GalleryItem;

/**
 * Keeps the gallery items whose file is a known media format (MediaFileUtils.fileTypes).
 */
public class GalleryItemFilter implements ItemPredicate<GalleryItem> {
    @Override
    public boolean shouldInclude(GalleryItem item) {
        return item != null && MediaFileUtils.getFileType(item.path) != null;
    }
}
