package com.dalveren.app.ui.image;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.domain.interactor.ImageSearchInteractor;

/**
 * Hands the image search upload's data-bus events to the presenter's view: the upload progress,
 * the result and the failure.
 */
public final class SearchEventSubscriber implements EventHandler {

    public final ImageSearchPresenter presenter;

    public final EventListener2 progressListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            if (presenter.data != null) {
                presenter.data.showProgress((Integer) busEvent.data);
            }
        }
    };

    public final EventListener2 resultListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            if (presenter.data != null) {
                presenter.data.showResult((ImageSearchInteractor.ImageSearchResult) busEvent.data);
            }
        }
    };

    public final EventListener2 errorListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            if (presenter.data != null) {
                presenter.data.showError();
            }
        }
    };

    public SearchEventSubscriber(ImageSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(ImageSearchInteractor.EVENT_PROGRESS, progressListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(ImageSearchInteractor.EVENT_RESULT, resultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(ImageSearchInteractor.EVENT_ERROR, errorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(ImageSearchInteractor.EVENT_PROGRESS, progressListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(ImageSearchInteractor.EVENT_RESULT, resultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(ImageSearchInteractor.EVENT_ERROR, errorListener, EventBus.BusType.NETWORK_BUS);
    }
}
