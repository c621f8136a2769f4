package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStoreNumber;
import com.dalveren.app.util.datastore.LongPreference;

/**
 * The shopping cart's counts (items, and items not checked for checkout), and when the video
 * tab's red dot was last shown and dismissed.
 */
public class CartStore extends DataStore {
    public final DataStoreNumber cartCount;
    public final DataStoreNumber cartUncheckedCount;
    public final LongPreference lastShownTime;
    public final LongPreference lastDismissedRedDotTimestamp;

    public CartStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        this.cartCount = new DataStoreNumber(dataStore, "cart_count", 0);
        this.cartUncheckedCount = new DataStoreNumber(dataStore, "cart_unchecked_count", 0);
        this.lastShownTime = new LongPreference(dataStore, "shopee_video_red_dot_last_shown_time", 0);
        this.lastDismissedRedDotTimestamp = new LongPreference(dataStore, "shopee_video_red_dot_last_dismissed", 0);
    }

    /** The number of items in the cart. */
    public int getCount() {
        return (int) cartCount.get();
    }

    public void saveLastShownTime(long time) {
        lastShownTime.setValue(time);
    }

    public long getLastDismissedShoopeeVideoRedDotTimestamp() {
        return lastDismissedRedDotTimestamp.getValue();
    }

    public void setLastDismissedShoopeeVideoRedDotTimestamp(long timestamp) {
        lastDismissedRedDotTimestamp.setValue(timestamp);
    }
}
