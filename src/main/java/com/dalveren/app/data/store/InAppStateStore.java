package com.dalveren.app.data.store;

import android.content.SharedPreferences;

/**
 * The user's in-app state that the chat link reports to the server: inAppTimestamp is the
 * inapp_timestamp that ChatReadyRequest (command 74) sends, "" until one is stored.
 */
public class InAppStateStore {

    public final StorePref<String> inAppTimestamp;

    public InAppStateStore(SharedPreferences prefs) {
        this.inAppTimestamp = new StorePref<>(prefs, "inapp_timestamp", "");
    }
}
