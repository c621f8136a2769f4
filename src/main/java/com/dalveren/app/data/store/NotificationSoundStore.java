package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStoreHandle;
import com.dalveren.core.datastore.DataStoreValue;

/**
 * The user's notification sound choice: whether sounds play, and the id of the chosen sound
 * ("-1", the default, means the first configured sound).
 */
public class NotificationSoundStore extends DataStore {

    public final DataStoreHandle soundIdPref;
    public final BooleanPref soundEnabledPref;

    public NotificationSoundStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        this.soundIdPref = new DataStoreHandle(dataStore, "notification_sound_id", "-1");
        this.soundEnabledPref = new BooleanPref(dataStore, "notification_sound_enabled", true);
    }

    public String getNotificationSoundId() {
        String id = soundIdPref.get();
        return id != null ? id : soundIdPref.defaultValue;
    }

    public boolean isNotificationSoundEnabled() {
        return soundEnabledPref.get();
    }

    /** A boolean kept under one key; reads defaultValue until first set. */
    public static class BooleanPref {
        public final com.dalveren.core.datastore.DataStore store;
        public final String key;
        public final boolean defaultValue;

        public BooleanPref(com.dalveren.core.datastore.DataStore store, String key, boolean defaultValue) {
            this.store = store;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean get() {
            return store.getBoolean(key, defaultValue);
        }

        public void set(boolean value) {
            store.put(key, new DataStoreValue<>(value));
        }
    }
}
