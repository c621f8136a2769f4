/*
 * Relays each ON_CCMS_UPDATE event on the network bus to the whitelist helper given to the
 * constructor, which runs checkInvalidRules. register and unregister add and remove one shared
 * listener, and the UI hooks do nothing.
 */
package com.dalveren.app.web;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener;

public final class CcmsUpdateSubscriber implements EventHandler {
    /**
     * The same listener instance is passed to both register and unregister.
     */
    public final EventListener updateCallback = new EventListener(){

        @Override
        public void onEvent(BusEvent busEvent) {
            // The field is read when an event arrives, after the constructor has assigned it.
            updateHandler.checkInvalidRules();
        }
    };
    public final UrlWhiteListUtils updateHandler;

    public CcmsUpdateSubscriber(UrlWhiteListUtils webHandler) {
        this.updateHandler = webHandler;

    }

    @Override
    public void register() {
        EventBus.register("ON_CCMS_UPDATE", updateCallback, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ON_CCMS_UPDATE", updateCallback, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
