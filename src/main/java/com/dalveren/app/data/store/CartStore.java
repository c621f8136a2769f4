package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStoreNumber;
import com.dalveren.app.util.datastore.LongPreference;

/**
 * The shopping cart's counts (items, and items not checked for checkout), and when the video
 * tab's red dot was last shown and dismissed. It is the user's counter store too: the chat,
 * activity, Me and follow counters all read this one store, so a count reset here (on logout)
 * is what the counters show.
 */
public class CartStore extends CounterStore {
    public final DataStoreNumber cartUncheckedCount;
    public final LongPreference lastShownTime;
    public final LongPreference lastDismissedRedDotTimestamp;

    public CartStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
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
