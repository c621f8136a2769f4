package com.dalveren.app.ui.gallery.instagram;

/**
 * Marker argument of InstagramGalleryComponentImpl's constructor, as a generated component takes
 * its module; the component provides nothing from it, and InstagramGalleryActivity passes null.
 */
public final class InstagramGalleryModule {
    private InstagramGalleryModule() {
    }
}
