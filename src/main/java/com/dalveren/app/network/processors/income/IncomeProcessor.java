package com.dalveren.app.network.processors.income;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.income.IncomeStore;
import com.dalveren.app.util.EventBus;

/**
 * Processes the seller's income updates.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class IncomeProcessor {
    /**
     * The event bus and the income store.
     */
    public static class Dependencies {
        public final EventBus eventBus;
        public final IncomeStore incomeStore;

        public Dependencies(EventBus eventBus, IncomeStore incomeStore) {
            this.eventBus = eventBus;
            this.incomeStore = incomeStore;
        }
    }

    /**
     * The event bus and the login data store.
     */
    public static class Handler {
        public final EventBus eventBus;
        public final DataStore dataStore;

        public Handler(EventBus eventBus, DataStore dataStore) {
            this.eventBus = eventBus;
            this.dataStore = dataStore;
        }
    }
}
