/*
 * Lets an InstallReferrerHandler receive referrers published on the UI event bus under
 * INSTALL_REF_ARRIVED, registering and unregistering one listener instance.
 */
package com.dalveren.app.ui.home.handler;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;

public final class InstallReferrerEventSubscriber implements EventHandler {
    public final InstallReferrerHandler owner;
    public final EventListener2 eventListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // The event data must be a String; any other type throws here.
            String installReferral = (String)event.data;
            owner.handleReferrer(installReferral);
        }
    };

    public InstallReferrerEventSubscriber(InstallReferrerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void unregisterUI() {
        // Unregisters the same listener object and bus type used in registerUI, so both calls must
        // be made on this instance.
        EventBus.unregister("INSTALL_REF_ARRIVED", eventListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("INSTALL_REF_ARRIVED", eventListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void register() {}

    @Override
    public void unregister() {}
}
