/*
 * Turns the "ACTION_BAR_INFO" event on the UI bus into navigation to DeviceInfoActivity through
 * the AboutView's Navigator. Only registerUI and unregisterUI do work; register and unregister are
 * empty. The listener is a single field instance, so unregisterUI passes the same object that
 * registerUI subscribed.
 */
package com.dalveren.app.ui.setting.about;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.Destination;

public final class ActionBarInfoHandler implements EventHandler {
    public final EventListener2 actionBarInfoListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // The navigator is fetched when the event arrives, not at construction, so the
            // component's current navigator is used.
            Navigator navigator = settingsComponent.getNavigator();
            navigator.router.navigate(navigator.appSession, Destination.fromActivity(DeviceInfoActivity.class));
        }
    };
    public final AboutView settingsComponent;

    public ActionBarInfoHandler(AboutView settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventHandler
    public void register() {
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventHandler
    public void registerUI() {
        EventBus.subscribe("ACTION_BAR_INFO", this.actionBarInfoListener, EventBus.BusType.UI_BUS);
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventHandler
    public void unregister() {
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventHandler
    public void unregisterUI() {
        // Key, listener and bus type must match the subscribe call for this to remove the
        // subscription.
        EventBus.unsubscribe("ACTION_BAR_INFO", this.actionBarInfoListener, EventBus.BusType.UI_BUS);
    }
}
