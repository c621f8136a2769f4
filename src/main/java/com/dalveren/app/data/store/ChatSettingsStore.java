package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.dalveren.app.ui.product.add.FacebookPageInfo;

/**
 * Settings of the logged-in user's screens: whether the chat list has loaded, the push banner,
 * the chat list's scam alert notice (shown until the user dismisses it),
 * the app version that crashed last, and the income page's time filter with its released amount.
 */
public class ChatSettingsStore extends SharedPrefStore {
    public final StorePref<Long> crashedVersionPref;
    public final StorePref<Boolean> chatListLoaded;
    public final StorePref<Boolean> noPushBannerPref;
    public final StorePref<Boolean> scamAlertEnabled;
    /** The income filter: its start and end (seconds) and the amount released in it. */
    public final StorePref<Integer> filterStart;
    public final StorePref<Integer> filterEnd;
    public final StorePref<Long> filterAmount;
    /** The same end and amount, under the names the balance cell reads them by. */
    public final StorePref<Integer> endTime;
    public final StorePref<Long> releasedAmount;
    /** The storage check's setting level, read when the storage check runs. */
    public final StorePref<Integer> settingPref;
    /** Set once the device's CPU architecture was reported to analytics. */
    public final StorePref<Boolean> architectureReported;
    /** When the user registered (seconds), kept from the first login that tells it; 0 until then. */
    public final StorePref<Integer> registeredTimestampPref;
    /** The Facebook page that automated sharing posts to, as the page picker returned it. */
    public final DataStore.JsonPref<FacebookPageInfo> facebookPageInfo;

    public ChatSettingsStore(SharedPreferences prefs) {
        super(prefs);
        crashedVersionPref = new StorePref<>(prefs, "crashed_version", 0L);
        chatListLoaded = new StorePref<>(prefs, "chat_list_loaded", false);
        noPushBannerPref = new StorePref<>(prefs, "no_push_banner", true);
        scamAlertEnabled = new StorePref<>(prefs, "scam_alert_enabled", true);
        filterStart = new StorePref<>(prefs, "income_filter_start", 0);
        filterEnd = new StorePref<>(prefs, "income_filter_end", 0);
        filterAmount = new StorePref<>(prefs, "income_filter_amount", 0L);
        endTime = filterEnd;
        releasedAmount = filterAmount;
        settingPref = new StorePref<>(prefs, "storage_check_setting", 0);
        architectureReported = new StorePref<>(prefs, "architecture_reported", false);
        registeredTimestampPref = new StorePref<>(prefs, "registered_timestamp", 0);
        facebookPageInfo = new DataStore.JsonPref<>(prefs, "facebook_page_info", FacebookPageInfo.class);
    }

    /** The start of the income filter; 0 when none is set. */
    public int getStartTime() {
        return filterStart.get();
    }
}
