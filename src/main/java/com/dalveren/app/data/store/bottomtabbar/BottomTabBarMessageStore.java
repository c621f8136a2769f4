/*
 * Keeps the bottom tab bar state in the injected key-value store: the message list, the set of ids
 * whose animation was already shown, and the last fetch time. The two collections are stored as
 * JSON with an empty-array default, and the time defaults to 0.
 */
package com.dalveren.app.data.store.bottomtabbar;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;
import com.dalveren.app.util.datastore.IntDataStore;

import java.util.List;
import java.util.Set;

public class BottomTabBarMessageStore extends DataStore {

    public final DataStore2<List<BottomTabBarMessage>> messages;
    public final DataStore2<Set<String>> showedAnimationIds;
    public final IntDataStore lastFetchedTime;

    public BottomTabBarMessageStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        messages = new DataStore2<>(dataStore, "bottom_tab_bar_messages", "[]",
                new TypeToken<List<BottomTabBarMessage>>() {
                });
        showedAnimationIds = new DataStore2<>(dataStore, "bottom_tab_bar_showed_animation_ids", "[]",
                new TypeToken<Set<String>>() {
                });
        lastFetchedTime = new IntDataStore(dataStore, "bottom_tab_bar_messages_last_fetched_time", 0);
    }

    /**
     * Returns 0 until a fetch time has been written, because that is the default set in the
     * constructor.
     */
    public int getLastFetchedTime() {
        return lastFetchedTime.get();
    }
}
