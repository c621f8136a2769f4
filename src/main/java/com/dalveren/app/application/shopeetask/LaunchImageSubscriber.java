/*
 * Copies the number carried by LAUNCH_IMAGE_REFRESH_TAG events on the UI bus into the
 * StartupStatusTask's experimentGroup. Only the UI hooks subscribe; the non-UI hooks do nothing.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;

public final class LaunchImageSubscriber implements EventHandler {
    public final StartupStatusTask launchConfig;

    public LaunchImageSubscriber(StartupStatusTask launchConfig) {
        this.launchConfig = launchConfig;
    }

    @Override
    public void register() {
    }

    @Override
    public void registerUI() {
        EventBus.subscribe("LAUNCH_IMAGE_REFRESH_TAG", this.listener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
    }

    @Override
    public void unregisterUI() {
        EventBus.unsubscribe("LAUNCH_IMAGE_REFRESH_TAG", this.listener, EventBus.BusType.UI_BUS);
    }

    public final EventListener2 listener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // The event data must be a boxed Double: any other type throws ClassCastException, and
            // null throws NullPointerException on unboxing.
            double value = (double) busEvent.data;
            launchConfig.experimentGroup = value;
        }
    };
}
