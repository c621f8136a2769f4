/*
 * Declares the injection hooks a gallery activity's component offers; GalleryPickerView casts its
 * context's provided value to this type and calls injectGalleryView on itself.
 */
package com.dalveren.app.ui.gallery;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.gallery.video.GalleryVideoView;

public interface GalleryComponent2 extends ActivityComponent {
    void injectPickerPresenter(PickerPresenter presenter);

    void injectMediaPresenter(MediaPresenter presenter);

    void injectVideoView(GalleryVideoView view);

    void injectGalleryView(GalleryPickerView view);
}
