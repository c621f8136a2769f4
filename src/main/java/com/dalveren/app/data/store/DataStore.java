package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's login and session store: the signed-in user's info, the session token, routes and
 * intents kept for after the next login, and one-off flags of the first run (welcome shown,
 * language changed, pending phone dialog, help mode).
 */
public class DataStore {

    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;

    public final StorePref<String> token;
    public final StorePref<Boolean> featureFlag;
    /** The signed-in user, saved as JSON. */
    public final UserInfoPref userStore;
    public final UserInfoPref userInfoStore;
    /** The last promotion voucher the server sent the user (a data.VoucherInfo). */
    public final JsonPref<Object> voucherStore;
    /** The forbidden zone's (developer page's) chosen option (the log level) and entered text (the server URL). */
    public final StorePref<Integer> optionPreference;
    public final StorePref<String> customTextPref;
    /** Set when the server converted the login phone number on its own. */
    public final StorePref<Boolean> phoneAutoConvertedPref;
    /** The business (ToB) account's login values, e.g. its "tob_token". */
    public final TobDataStore tobDataStore;
    /** The keys of the proxy screens still waiting on the login result (e.g. ProxyActivity's). */
    public final Set<String> proxyKeys = new HashSet<>();

    public DataStore(SharedPreferences prefs) {
        this.prefs = prefs;
        this.token = new StorePref<>(prefs, "token", "");
        this.featureFlag = new StorePref<>(prefs, "feature_flag", Boolean.FALSE);
        this.userStore = new UserInfoPref(prefs, "user_info");
        this.userInfoStore = userStore;
        this.voucherStore = new JsonPref<>(prefs, "voucher_info", Object.class);
        this.optionPreference = new StorePref<>(prefs, "forbidden_zone_option", 0);
        this.customTextPref = new StorePref<>(prefs, "forbidden_zone_custom_text", "");
        this.phoneAutoConvertedPref = new StorePref<>(prefs, "phone_auto_converted", false);
        this.tobDataStore = new TobDataStore(prefs);
    }

    /** The signed-in user, or an empty (logged-out) one. */
    public UserInfo getLoginInfo() {
        UserInfo info = userStore.get();
        return info != null ? info : new UserInfo();
    }

    /** The signed-in user, or an empty (logged-out) one: the user graph is built for it. */
    public UserInfo getUserInfo() {
        return getLoginInfo();
    }

    public String getPendingIntentUri() {
        return prefs.getString("pending_intent_uri", "");
    }

    public void setPendingIntentUri(String uri) {
        prefs.edit().putString("pending_intent_uri", uri).apply();
    }

    public String getPendingAppRoute() {
        return prefs.getString("pending_app_route", "");
    }

    public void setPendingAppRoute(String route) {
        prefs.edit().putString("pending_app_route", route).apply();
    }

    public boolean isPendingPhoneDialog() {
        return prefs.getBoolean("pending_phone_dialog", false);
    }

    public void setPendingPhoneDialog(boolean pending) {
        prefs.edit().putBoolean("pending_phone_dialog", pending).apply();
    }

    /** True once the user picked the app language on first launch. */
    public boolean isLanguageSet() {
        return prefs.getBoolean("language_changed", false);
    }

    private SharedPreferences.Editor pending;

    /** Sets the flag; saved by {@link #commit()}. */
    public void setLanguageChanged(Boolean changed) {
        editor().putBoolean("language_changed", changed != null && changed);
    }

    /** Marks the next launch as a first launch; saved by {@link #commit()} or {@link #resetFirstLaunchState()}. */
    public void setFirstLaunch(Boolean firstLaunch) {
        editor().putBoolean("first_launch", firstLaunch != null && firstLaunch);
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean("first_launch", false);
    }

    /**
     * Brings back the first-launch flow for the next start: forgets that the welcome tutorial was
     * shown and the language was picked, and saves the pending writes.
     */
    public synchronized void resetFirstLaunchState() {
        editor().remove("welcome_shown").remove("language_changed");
        commit();
    }

    /** True once the welcome tutorial was shown. */
    public boolean isTutorialSeen() {
        return prefs.getBoolean("welcome_shown", false);
    }

    public void markWelcomeShown() {
        prefs.edit().putBoolean("welcome_shown", true).apply();
    }

    /** Whether the next launch is tracked as a first launch. */
    public boolean isTrackFirstLaunch() {
        return prefs.getBoolean("track_first_launch", false);
    }

    public void setTrackFirstLaunch(boolean track) {
        prefs.edit().putBoolean("track_first_launch", track).apply();
    }

    /** The flag stored under key (e.g. SpLoggerConfigurator's log compression), or defaultValue. */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** Whether this session counts as a fresh install's (the RN first-launch pop-up). */
    public boolean isFreshInstallSession() {
        return prefs.getBoolean("fresh_install_session", false);
    }

    public void setFreshInstallSession(boolean fresh) {
        prefs.edit().putBoolean("fresh_install_session", fresh).apply();
    }

    public boolean isContactPermissionGranted() {
        return prefs.getBoolean("contact_permission_granted", false);
    }

    public void setContactPermissionGranted(boolean granted) {
        prefs.edit().putBoolean("contact_permission_granted", granted).apply();
    }

    public boolean isHelpMode() {
        return prefs.getBoolean("help_mode", false);
    }

    public void setHelpMode(boolean helpMode) {
        prefs.edit().putBoolean("help_mode", helpMode).apply();
    }

    /** The region the app serves, e.g. "SG"; this build's region until one is stored. */
    public String getRegion() {
        return prefs.getString("region", SettingConfigStore.REGION);
    }

    private synchronized SharedPreferences.Editor editor() {
        if (pending == null) {
            pending = prefs.edit();
        }
        return pending;
    }

    /** Forgets everything stored here, pending writes included. */
    public synchronized void clear() {
        pending = null;
        prefs.edit().clear().commit();
    }

    /** Saves the pending writes. */
    public synchronized void commit() {
        if (pending != null) {
            pending.commit();
            pending = null;
        }
    }

    /**
     * String values of the business account's login: a persisted one is saved in the store's
     * preferences, another one is kept in memory for this run only. It is also the store the data
     * store add-on hands to pages (put, get and remove), so a page reads the same "tob_token".
     */
    public static class TobDataStore implements com.dalveren.addon.datastore.DataStore {
        private static final String PREFIX = "tob_store_";
        private final SharedPreferences prefs;
        private final java.util.Map<String, String> memory = new java.util.concurrent.ConcurrentHashMap<>();

        public TobDataStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void setString(String key, String value, boolean persist) {
            if (value == null) {
                memory.remove(key);
                prefs.edit().remove(PREFIX + key).apply();
            } else if (persist) {
                memory.remove(key);
                prefs.edit().putString(PREFIX + key, value).apply();
            } else {
                memory.put(key, value);
            }
        }

        public String getString(String key) {
            String value = memory.get(key);
            return value != null ? value : prefs.getString(PREFIX + key, null);
        }

        @Override
        public void put(String key, String value, boolean persist) {
            setString(key, value, persist);
        }

        @Override
        public String get(String key) {
            return getString(key);
        }

        @Override
        public void remove(String key) {
            setString(key, null, false);
        }
    }

    /** A UserInfo kept as JSON. */
    public static class UserInfoPref extends JsonPref<UserInfo> {
        public UserInfoPref(SharedPreferences prefs, String key) {
            super(prefs, key, UserInfo.class);
        }
    }

    /** A value kept as JSON. */
    public static class JsonPref<T> {
        private final SharedPreferences prefs;
        private final String key;
        private final Class<T> type;

        public JsonPref(SharedPreferences prefs, String key, Class<T> type) {
            this.prefs = prefs;
            this.key = key;
            this.type = type;
        }

        public T get() {
            String json = prefs.getString(key, null);
            return json == null ? null : GSON.fromJson(json, type);
        }

        public void save(T value) {
            if (value == null) {
                prefs.edit().remove(key).apply();
            } else {
                prefs.edit().putString(key, GSON.toJson(value)).apply();
            }
        }

        public void set(T value) {
            save(value);
        }

        public void remove() {
            save(null);
        }
    }
}
