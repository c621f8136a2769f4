package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStoreNumber;
import com.dalveren.app.util.datastore.IntStore;

/**
 * The rating prompt of the action box's notifications (action types 210 and 146): when it was
 * offered, for which action, and its state (0 once offered). AppKitTools.fillActionContentInfo
 * shows the prompt on the action it was offered for.
 */
public class RatingPromptStore extends DataStore {
    /** When the prompt was offered, in seconds. */
    public final IntValue ratingTime;
    /** The action the prompt was offered for. */
    public final LongValue ratingActionId;
    public final IntValue ratingState;
    /** The result of the last rating; -1 while there is none. */
    public final IntValue lastRatingResult;

    public RatingPromptStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        this.ratingTime = new IntValue(dataStore, "rating_time", 0);
        this.ratingActionId = new LongValue(dataStore, "rating_action_id", 0L);
        this.ratingState = new IntValue(dataStore, "rating_state", 0);
        this.lastRatingResult = new IntValue(dataStore, "last_rating_result", -1);
    }

    public int getRatingStatus() {
        return ratingState.a();
    }

    /** True once the prompt was offered for an action. */
    public boolean hasRated() {
        return mDataStore.contains(ratingActionId.key);
    }

    public int getLastRatingResult() {
        return lastRatingResult.a();
    }

    /** An int entry: a() reads it, b() writes it. */
    public static class IntValue extends IntStore {
        public IntValue(com.dalveren.core.datastore.DataStore store, String key, int defaultValue) {
            super(store, key, defaultValue);
        }

        public int a() {
            return get();
        }

        public void b(int value) {
            set(value);
        }
    }

    /** A long entry: a() reads it, b() writes it. */
    public static class LongValue extends DataStoreNumber {
        public LongValue(com.dalveren.core.datastore.DataStore store, String key, long defaultValue) {
            super(store, key, defaultValue);
        }

        public long a() {
            return get();
        }

        public void b(long value) {
            set(value);
        }
    }
}
