package com.dalveren.app.ui.chat2.utils;

import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Colours of chat cells.
 */
public final class ChatColorUtils {

    private ChatColorUtils() {
    }

    /**
     * Lays the content colour (a cell's highlight overlay) over the image; a null colour clears
     * it, as the other cells clear their overlay.
     */
    public static void applyContentColor(Integer color, ImageView imageView) {
        if (color != null) {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.clearColorFilter();
        }
    }
}
