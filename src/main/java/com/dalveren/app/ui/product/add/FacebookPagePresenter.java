/*
 * Presenter for the page screen. It holds the page interactor and ties a
 * FacebookPageEventHandler's registration to the screen lifecycle.
 */
package com.dalveren.app.ui.product.add;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UiEventBus;

public class FacebookPagePresenter
extends ScreenPresenter<FacebookPageView> {
    public final FacebookPageInteractor listener;
    public final EventHandler eventBusListener;

    public FacebookPagePresenter(EventBus eventBus, UiEventBus uiEventBus, FacebookPageInteractor interactor) {
        this.eventBusListener = new FacebookPageEventHandler(this);
        this.listener = interactor;
    }

    @Override
    public void onStart() {
        // The handler's registration on both buses changes only in these four lifecycle callbacks,
        // each calling exactly one register or unregister method.
        this.eventBusListener.unregister();
    }

    @Override
    public void onResume() {
        this.eventBusListener.unregisterUI();
    }

    @Override
    public void onStop() {
        this.eventBusListener.register();
    }

    @Override
    public void onPause() {
        this.eventBusListener.registerUI();
    }
}
