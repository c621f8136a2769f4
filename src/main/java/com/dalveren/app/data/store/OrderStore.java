package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore3;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreNumber;
import com.dalveren.app.util.datastore.IntDataStore;

import java.util.List;

/**
 * The user's order badge (count, last seen and last synced order ids) and the rating prompt's
 * state: the completed orders not rated yet, and when, for which order and after how many
 * completed orders the user last gave a good rating. Kept in a key-value store for each user.
 */
public class OrderStore extends DataStore {
    public final IntDataStore badgeCount;
    public final DataStoreNumber lastSeenId;
    public final DataStoreNumber lastSyncId;
    public final DataStoreNumber rateTimeStore;
    public final DataStoreNumber rateOrderIdStore;
    public final IntDataStore rateCountStore;
    public final NotificationSoundStore.BooleanPref rateEnabled;
    public final DataStore3<Long> unratedOrderIds;

    public OrderStore() {
        super(DataStoreFactory.createMigratedDataStore(ShopeeApplication.get().dataStoreManager,
                "order_store_" + UserDataStore.getInstance().userId().get(Long.valueOf(-1L)),
                ShopeeApplication.get().appSession.getMigrationSource()));
        badgeCount = new IntDataStore(mDataStore, "badge_count", 0);
        lastSeenId = new DataStoreNumber(mDataStore, "last_seen_id", -1L);
        lastSyncId = new DataStoreNumber(mDataStore, "last_sync_id", -1L);
        rateTimeStore = new DataStoreNumber(mDataStore, "rate_time", 0L);
        rateOrderIdStore = new DataStoreNumber(mDataStore, "rate_order_id", 0L);
        rateCountStore = new IntDataStore(mDataStore, "rate_count", 0);
        rateEnabled = new NotificationSoundStore.BooleanPref(mDataStore, "rate_enabled", true);
        unratedOrderIds = new DataStore3<>(mDataStore, "unrated_order_ids", new TypeToken<List<Long>>() {
        });
    }

    /** Completed orders the user has not rated yet. */
    public int getUnratedCount() {
        return unratedOrderIds.get().size();
    }

    /** Whether the order is one of the unrated completed orders. */
    public boolean containsOrder(long orderId) {
        return unratedOrderIds.get().contains(orderId);
    }

    /** One more completed order seen since the last good rating. */
    public void update() {
        rateCountStore.set(rateCountStore.get() + 1);
    }

    /** Whether a good rating was recorded already. */
    public boolean isRateChecked() {
        return rateTimeStore.get() > 0;
    }

    public boolean isRateEnabled() {
        return rateEnabled.get();
    }
}
