package com.dalveren.app.react.modules.base;

import com.dalveren.app.react.modules.app.automatedsharing.AutomatedSharingModule;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.navigator.ReactNavigatorModule;
import com.dalveren.app.react.modules.ui.product.AddToCartPresenter;
import com.dalveren.app.react.modules.ui.progress.ProgressModule;
import com.dalveren.app.react.modules.ui.video.VideoPlayerHelper;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;

/**
 * What a page that hosts React (a ReactHost) hands its React modules: the page's dependency
 * graph, which fills each module helper's injected members when the helper is made for the page.
 */
public interface ReactModuleRegistry {

    void injectVideoModule(VideoPlayerHelper videoPlayerHelper);

    void injectEmail(EmailHelper emailHelper);

    void injectImageManager(ImageManagerHelper imageManagerHelper);

    void injectAutomatedSharing(AutomatedSharingModule automatedSharingModule);

    void injectProductModule(AddToCartPresenter addToCartPresenter);

    void injectNavigatorModule(ReactNavigatorModule reactNavigatorModule);

    void injectProgress(ProgressModule module);
}
