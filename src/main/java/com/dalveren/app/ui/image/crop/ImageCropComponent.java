package com.dalveren.app.ui.image.crop;

import com.dalveren.app.activity.ActivityComponent;

/**
 * The crop screen's component: the shared activity bindings plus the crop screen and its view.
 */
public interface ImageCropComponent extends ActivityComponent {
    void injectImageCropActivity(ImageCropActivity activity);

    void injectImageCropView(ImageCropView view);
}
