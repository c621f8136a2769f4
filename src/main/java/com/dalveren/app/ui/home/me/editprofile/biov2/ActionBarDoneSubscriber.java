/*
 * Forwards each "ACTION_BAR_DONE" event on the UI bus to the presenter's onViewDetached, once
 * registerUI has subscribed the listener; unregisterUI removes that same listener, and the non-UI
 * register and unregister do nothing.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;

public final class ActionBarDoneSubscriber implements EventHandler {

    /**
     * Held in a final field so that unregisterUI passes the very instance registerUI added; a new
     * listener object would not match the registered one.
     */
    public final EventListener2 uiEventListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            presenter.onViewDetached();
        }
    };

    public final EditProfileBioPresenter presenter;

    public ActionBarDoneSubscriber(EditProfileBioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
    }

    @Override
    public void registerUI() {
        EventBus.register("ACTION_BAR_DONE", this.uiEventListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ACTION_BAR_DONE", this.uiEventListener, EventBus.BusType.UI_BUS);
    }
}
