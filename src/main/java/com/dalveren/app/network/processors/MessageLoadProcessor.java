package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.AppDataStore;
import com.dalveren.app.data.store.CustomerCountStore;

/**
 * Processes loaded message lists.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class MessageLoadProcessor {
    /**
     * The customer count store and the app data store.
     */
    public static class Dependencies {
        public final CustomerCountStore customerCountStore;
        public final AppDataStore appDataStore;

        public Dependencies(CustomerCountStore customerCountStore, AppDataStore appDataStore) {
            this.customerCountStore = customerCountStore;
            this.appDataStore = appDataStore;
        }
    }
}
