/*
 * Holds the search interactor and the pending query for an ImageSearchBaseView, plus an event
 * subscriber built around this presenter. onStop registers the subscriber and onStart unregisters
 * it; SearchUploadView calls onStop right after binding its view.
 */
package com.dalveren.app.ui.image;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.domain.interactor.ImageSearchInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.EventBus;

public class ImageSearchPresenter extends ScreenPresenter<ImageSearchBaseView>
{
    public final ImageSearchInteractor interactor;
    public String pendingQuery;
    public EventHandler eventRegistration;

    public ImageSearchPresenter(final EventBus eventBus, final ImageSearchInteractor interactor) {
        this.interactor = interactor;
        this.eventRegistration = new SearchEventSubscriber(this);
    }

    @Override
    public void onStart() {
        eventRegistration.unregister();
    }

    @Override
    public void onStop() {
        eventRegistration.register();
    }
}
