package com.dalveren.app.react.modules.app.notify;

import com.google.gson.JsonObject;
import com.dalveren.app.web.WebRegister;
import com.dalveren.react.sdk.bridge.modules.app.notify.NotifyBridge;

/**
 * The app's side of a page's notification: the notification goes, by its name (the page's
 * notifyType), to the app's web message processor of that name. A name that no processor handles
 * is dropped.
 */
public final class AppNotifyHandler implements NotifyBridge {
    @Override
    public void postNotification(String name, JsonObject accompanyData) {
        WebRegister.process(name, accompanyData);
    }
}
