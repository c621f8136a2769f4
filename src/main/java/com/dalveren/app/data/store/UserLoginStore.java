package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tale.prettysharedpreferences.PrettySharedPreferences;
import com.tale.prettysharedpreferences.c;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this device, for switching between them: one UserLoginData per
 * account (kept as JSON in the "userLoginData" preferences), the previous account's id and token,
 * when the list was last refreshed and when the last logout happened.
 */
public class UserLoginStore extends PrettySharedPreferences<UserLoginStore> {

    private static volatile UserLoginStore instance;

    private final SharedPreferences prefs;

    public final LoginDataList userLoginDataStore;
    public final StorePref<Long> expiryTimePref;
    public final StorePref<Long> previousUserIdLongPref;
    public final StorePref<String> previousTokenPref;
    public final StorePref<Long> previousLogoutPref;
    /** The current account's info as last loaded, kept in memory. */
    public final Cache<Object> userInfoCache = new Cache<>();
    public final Cache<DBUserInfo> dbUserInfoCache = new Cache<>();

    public UserLoginStore(SharedPreferences preferences) {
        super(preferences);
        this.prefs = preferences;
        this.userLoginDataStore = new LoginDataList(preferences, "user_login_data");
        this.expiryTimePref = new StorePref<>(preferences, "expiry_time", 0L);
        this.previousUserIdLongPref = new StorePref<>(preferences, "previous_user_id", 0L);
        this.previousTokenPref = new StorePref<>(preferences, "previous_token", "");
        this.previousLogoutPref = new StorePref<>(preferences, "previous_logout", 0L);
        instance = this;
    }

    public static UserLoginStore getInstance() {
        if (instance == null) {
            synchronized (UserLoginStore.class) {
                if (instance == null) {
                    Context context = com.dalveren.app.application.ShopeeApplication.context;
                    new UserLoginStore(context.getSharedPreferences("userLoginData", Context.MODE_PRIVATE));
                }
            }
        }
        return instance;
    }

    /** The shop id of the signed-in account. */
    public c<UserLoginStore> shopId() {
        return e("shop_id");
    }

    /** The saved login of this account, or null. */
    public UserLoginData getUserLoginData(long userId) {
        for (UserLoginData data : userLoginDataStore.load()) {
            if (data.getUserId() == userId) {
                return data;
            }
        }
        return null;
    }

    /** Saves this account's login, in place of the one saved for the same user id before. */
    public void saveLoginData(UserLoginData data) {
        List<UserLoginData> list = userLoginDataStore.load();
        List<UserLoginData> saved = new ArrayList<>();
        boolean replaced = false;
        for (UserLoginData item : list) {
            if (item.getUserId() == data.getUserId()) {
                saved.add(data);
                replaced = true;
            } else {
                saved.add(item);
            }
        }
        if (!replaced) {
            saved.add(data);
        }
        userLoginDataStore.save(saved);
    }

    /** Every saved login. */
    public List<UserLoginData> getAll() {
        return userLoginDataStore.load();
    }

    /** Drops the token of this account's saved login, so switching to it asks for a login again. */
    public void invalidate(long userId) {
        UserLoginData data = getUserLoginData(userId);
        if (data != null) {
            data.setToken(null);
            saveLoginData(data);
        }
    }

    public void removeUser(long userId) {
        List<UserLoginData> list = userLoginDataStore.load();
        List<UserLoginData> kept = new ArrayList<>();
        for (UserLoginData data : list) {
            if (data.getUserId() != userId) {
                kept.add(data);
            }
        }
        userLoginDataStore.save(kept);
    }

    public void setUserInfo(DBUserInfo userInfo) {
        dbUserInfoCache.update(userInfo);
    }

    /** The saved logins, as one JSON list. */
    public static class LoginDataList {
        private static final Gson GSON = new Gson();
        private final SharedPreferences prefs;
        private final String key;

        public LoginDataList(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public List<UserLoginData> load() {
            String json = prefs.getString(key, null);
            if (json == null) {
                return new ArrayList<>();
            }
            List<UserLoginData> list = GSON.fromJson(json, new TypeToken<List<UserLoginData>>() {
            }.getType());
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        public void save(List<UserLoginData> list) {
            prefs.edit().putString(key, GSON.toJson(list)).apply();
        }
    }

    /** A value held in memory. */
    public static class Cache<T> {
        private volatile T value;

        public void update(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }
}
