/*
 * Declares the entry points that inject the Instagram gallery activity and its grid view.
 */
package com.dalveren.app.ui.gallery.instagram;

import com.dalveren.app.activity.ActivityComponent;

public interface InstagramGalleryComponent extends ActivityComponent {

    void injectInstagramGallery(InstagramGalleryActivity obj);

    void injectInstagramGrid(InstagramGridView instagramGridView);
}
