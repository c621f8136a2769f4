package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Which tooltips and "new" marks of the home page have been seen, kept in the "tool_tip_config"
 * key-value store.
 */
public class ToolTipStore extends DataStore {
    public final Tip feedTip;
    public final NotificationSoundStore.BooleanPref isFirstPurchaseChannelShowed;
    /** Whether each home tooltip is on (shows); all are on until turned off. */
    public final NotificationSoundStore.BooleanPref meTooltip;
    public final NotificationSoundStore.BooleanPref walletTooltip;
    public final NotificationSoundStore.BooleanPref chatTooltip;
    public final NotificationSoundStore.BooleanPref feedTooltip;
    public final NotificationSoundStore.BooleanPref feedTooltipBadge;
    public final NotificationSoundStore.BooleanPref discoverTooltip;
    /** The tooltips above by name. */
    public final Map<String, NotificationSoundStore.BooleanPref> tooltipMap = new LinkedHashMap<>();

    public ToolTipStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        feedTip = new Tip(new NotificationSoundStore.BooleanPref(dataStore, "feed_tip_shown", false));
        isFirstPurchaseChannelShowed = new NotificationSoundStore.BooleanPref(dataStore,
                "first_purchase_channel_showed", false);
        meTooltip = tooltip(dataStore, "me");
        walletTooltip = tooltip(dataStore, "wallet");
        chatTooltip = tooltip(dataStore, "chat");
        feedTooltip = tooltip(dataStore, "feed");
        feedTooltipBadge = tooltip(dataStore, "feed_badge");
        discoverTooltip = tooltip(dataStore, "discover");
    }

    private NotificationSoundStore.BooleanPref tooltip(com.dalveren.core.datastore.DataStore dataStore, String name) {
        NotificationSoundStore.BooleanPref pref =
                new NotificationSoundStore.BooleanPref(dataStore, name + "_tooltip_enabled", true);
        tooltipMap.put(name, pref);
        return pref;
    }

    /** Turns a bottom tab's "new" mark on (as before its first opening) or off. */
    public void setTooltipEnabled(String tabId, boolean enabled) {
        mDataStore.put("tab_opened_" + tabId, new DataStoreValue<>(!enabled));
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
