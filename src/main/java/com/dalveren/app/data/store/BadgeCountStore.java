package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStore;

/**
 * The launcher badge of the user, kept in the user's "oppo_badge_count_store" key-value store:
 * whether the count shown on the app icon has been cleared once.
 */
public class BadgeCountStore extends DataStore {
    public final NotificationSoundStore.BooleanPref badgeCountClearedPref;

    public BadgeCountStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        badgeCountClearedPref = new NotificationSoundStore.BooleanPref(dataStore, "badge_count_cleared", false);
    }
}
