/*
 * Listens on the network event bus for WEB_IMAGE_SAVE events and finishes the email request that
 * EmailHelper left pending. If the event is for email and the save succeeded, it opens the
 * composer on the UI thread; otherwise it resolves the promise with the status result. It reads
 * the helper's pendingPromise field, so it only acts after compose has stored a promise.
 */
package com.dalveren.app.react.modules.ui.email;

import android.util.Pair;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;

public final class EmailEventRegistrar implements EventHandler {

    public final EmailHelper helper;

    public EmailEventRegistrar(EmailHelper helper) {
        this.helper = helper;
    }

    public final EventListener2 saveListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent cEvent) {
            // The payload is cast to a pair of (for email, saved); any other payload type throws
            // ClassCastException here.
            Pair<Boolean, Boolean> data = (Pair<Boolean, Boolean>) cEvent.data;
            boolean forEmail = data.first;
            boolean saved = data.second;
            Promise promise = helper.pendingPromise;
            // Saves made for other callers, or arriving when no promise is pending, are ignored.
            if (promise != null && forEmail) {
                if (saved) {
                    UiThreadUtil.runOnUiThread(new EmailComposeRunnable(helper, promise));
                } else {
                    helper.sendStatus(promise);
                }
            }
        }
    };

    @Override
    public void register() {
        EventBus.register("WEB_IMAGE_SAVE", saveListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("WEB_IMAGE_SAVE", saveListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {}

    @Override
    public void unregisterUI() {}
}
