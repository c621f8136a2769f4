package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStore;

/**
 * Which tooltips and "new" marks of the home page have been seen, kept in the "tool_tip_config"
 * key-value store.
 */
public class ToolTipStore extends DataStore {
    public final Tip feedTip;
    public final NotificationSoundStore.BooleanPref isFirstPurchaseChannelShowed;

    public ToolTipStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        feedTip = new Tip(new NotificationSoundStore.BooleanPref(dataStore, "feed_tip_shown", false));
        isFirstPurchaseChannelShowed = new NotificationSoundStore.BooleanPref(dataStore,
                "first_purchase_channel_showed", false);
    }

    /** A bottom tab is marked "new" until it has been opened once. */
    public boolean isNewTab(String tabId) {
        return !mDataStore.getBoolean("tab_opened_" + tabId, false);
    }

    /** A tooltip that shows until it has been shown once. */
    public static class Tip {
        public final NotificationSoundStore.BooleanPref shown;

        public Tip(NotificationSoundStore.BooleanPref shown) {
            this.shown = shown;
        }

        public boolean shouldShow() {
            return !shown.get();
        }
    }
}
