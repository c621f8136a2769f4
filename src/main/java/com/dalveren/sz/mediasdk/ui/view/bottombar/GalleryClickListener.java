/*
 * A debounced next-button handler for the template bottom bar. At click time it reads the owner's
 * gallery manager and calls onNextClick on each registered bottom-bar callback in list order. With
 * no manager set, the click does nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

public class GalleryClickListener extends DebouncedClickListener {

    public final MediaTemplateBottomBarView owner;

    public GalleryClickListener(MediaTemplateBottomBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onSafeClick(View v) {
        final GalleryCallbacks<?> galleryCallbacks = owner.galleryManager;
        if (galleryCallbacks == null) {
            return;
        }

        for (GalleryCallbacks.BottomBarCallback callback : galleryCallbacks.listeners) {
            callback.onNextClick();
        }
    }
}
