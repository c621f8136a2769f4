package com.dalveren.app.ui.product.add;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener;

import java.util.List;

/**
 * The page picker's bus listeners: the loaded page list is shown, and a picked page (a row, or
 * the header's "no page" option) ends the screen with it.
 */
public class FacebookPageEventHandler implements EventHandler {
    public final FacebookPagePresenter presenter;

    public FacebookPageEventHandler(FacebookPagePresenter presenter) {
        this.presenter = presenter;
    }

    public final EventListener onPagesLoaded = new EventListener() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.data.setPages((List<FacebookPageInfo>) event.data);
        }
    };

    public final EventListener onPagesError = new EventListener() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.data.showError();
        }
    };

    public final EventListener onPageSelected = new EventListener() {
        @Override
        public void onEvent(BusEvent event) {
            presenter.data.finishWithPage((FacebookPageInfo) event.data);
        }
    };

    @Override
    public void register() {
        EventBus.register("FACEBOOK_PAGE_LIST_LOADED", onPagesLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FACEBOOK_PAGE_LIST_ERROR", onPagesError, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("FACEBOOK_PAGE_LIST_LOADED", onPagesLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FACEBOOK_PAGE_LIST_ERROR", onPagesError, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("FACEBOOK_PAGE_SELECTED", onPageSelected, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("FACEBOOK_PAGE_SELECTED", onPageSelected, EventBus.BusType.UI_BUS);
    }
}
