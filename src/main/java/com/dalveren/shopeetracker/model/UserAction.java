package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.ShopeeTracker;

/**
 * One event for the tracker: its type picks the strategy and sender (0/1 legacy, 2 v3 UBT,
 * 3 http metric, 4 data point, 5 APMS, 6 UBT v4, 7 realtime); its action data is the JSON sent.
 */
public abstract class UserAction {
    private final long id;

    protected UserAction(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public abstract int getType();

    public abstract String getActionData();

    /** Hands the action to the tracker, once it is initialized; dropped before. */
    public void log() {
        if (ShopeeTracker.isInitialized()) {
            ShopeeTracker.getInstance().track(this);
        }
    }
}
