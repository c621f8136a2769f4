/*
 * Static access to stored login values. Every getter reads the shared static UserDataStore, and
 * reloadLoginPrefs replaces it with one built on the "login" shared preferences, so later reads go
 * to that file.
 */
package com.dalveren.app.manager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.protocol.action.ResponseCommon;
import com.tale.prettysharedpreferences.PrefValue;
import com.tale.prettysharedpreferences.PrefsValue;

@Deprecated
public class LoginPrefs {
    public static UserDataStore loginPrefs = UserDataStore.getInstance();
    public static volatile ResponseCommon cachedResponse = null;
    public static volatile boolean loginInProgress = false;

    public static boolean isCurrentUser(long userId) {
        // A missing user id reads as -1, so isCurrentUser(-1) is true when no id is stored.
        return ((Long) loginPrefs.userId().getOr(-1L)).equals(Long.valueOf(userId));
    }

    public static void reloadLoginPrefs() {
        loginPrefs = new UserDataStore(ShopeeApplication.context.getSharedPreferences("login", 0));
    }

    public String getAccessToken() {
        PrefValue value = loginPrefs.accessToken();
        // A missing value reads as an empty string, not null; the session key and fb id getters
        // work the same way.
        return (String) ((PrefsValue) value).getValue(value.preferences, value.key, (Object) "");
    }

    public String getSessionKey() {
        PrefValue value = loginPrefs.sessionKey();
        return (String) ((PrefsValue) value).getValue(value.preferences, value.key, (Object) "");
    }

    public String getFbId() {
        PrefValue value = loginPrefs.fbId();
        return (String) ((PrefsValue) value).getValue(value.preferences, value.key, (Object) "");
    }

    public long getUserId() {
        // Unlike hasUserId, this reads a missing id as 0, so this getter cannot tell absence from
        // id 0.
        return ((Long) loginPrefs.userId().getOr(0L)).longValue();
    }

    public boolean hasUserId() {
        return ((Long) loginPrefs.userId().getOr(Long.valueOf(-1L))).longValue() != -1L;
    }
}
