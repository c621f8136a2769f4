package com.dalveren.app.data.store;

/**
 * The counter store of the logged-in user, as the user component hands it to the counters.
 */
public class ChatCounterStore extends CounterStore {

    public ChatCounterStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
    }
}
