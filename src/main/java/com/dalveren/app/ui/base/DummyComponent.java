package com.dalveren.app.ui.base;

import com.dalveren.app.plugin.dynamicfeatures.DynamicFeatureDownloadActivity;
import com.dalveren.app.react.util.image.MediaControllerActivity;

/**
 * The graph of the screens that need nothing injected beyond their user and activity; they hand
 * it to their child views as their component.
 */
public interface DummyComponent {

    void inject(DynamicFeatureDownloadActivity activity);

    void inject(MediaControllerActivity activity);
}
