package com.dalveren.app.ui.image.icimage;

import com.dalveren.app.activity.ActivityComponent;

/**
 * Activity-level component that injects IcImageActivity and IcImageView, extending
 * ActivityComponent's injections.
 */
public interface IcImageComponent extends ActivityComponent {
    /** Injection **/
    void injectIcImageActivity(IcImageActivity activity);
    void injectIcImageView(IcImageView view);
}
