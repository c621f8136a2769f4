package com.dalveren.app.ui.gallery.instagram;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;

import java.util.List;

/**
 * Hands the loaded Instagram pictures to the presenter and its grid while registered through
 * onStart/onStop; a failed load hides the progress and shows a toast.
 */
public final class InstagramGalleryEventHandler implements EventHandler {

    public final InstagramGalleryPresenter presenter;

    public InstagramGalleryEventHandler(InstagramGalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBusManager.register("INSTAGRAM_MEDIA_LOAD", mediaListener, EventBusManager.BusType.NETWORK_BUS);
        EventBusManager.register("INSTAGRAM_MEDIA_ERROR", errorListener, EventBusManager.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBusManager.unregister("INSTAGRAM_MEDIA_LOAD", mediaListener, EventBusManager.BusType.NETWORK_BUS);
        EventBusManager.unregister("INSTAGRAM_MEDIA_ERROR", errorListener, EventBusManager.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }

    public final EventListener mediaListener = new EventListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(BusEvent event) {
            presenter.items = (List<GalleryItemInfo>) event.data;
            presenter.data.progressIndicator.hide();
            presenter.data.setItems(presenter.items);
        }
    };

    public final EventListener errorListener = new EventListener() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.data.progressIndicator.hide();
            ToastManager.instance.showToastRes(R.string.sp_unable_to_load_image);
        }
    };
}
