package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

/**
 * The pick view a gallery helper decorates: it tells how many media are picked and how many may be.
 */
public interface GalleryPickView {

    int getTotalSelectCount();

    int getMaxSelectNum();
}
