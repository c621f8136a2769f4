package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.data.viewmodel.UserLoginData;
import com.tale.prettysharedpreferences.IntValue;
import com.tale.prettysharedpreferences.PrettySharedPreferences;
import com.tale.prettysharedpreferences.TypedValue;
import com.tale.prettysharedpreferences.c;
import com.tale.prettysharedpreferences.e;

/**
 * The signed-in account's login data, kept in the "login" shared preferences: user id, session
 * and sign-in tokens, the login identifiers and the linked social tokens.
 */
public class UserDataStore extends PrettySharedPreferences<UserDataStore> {

    private static volatile UserDataStore instance;

    public UserDataStore(SharedPreferences preferences) {
        super(preferences);
        this.prefs = preferences;
        instance = this;
    }

    /** The store over the application's "login" preferences. */
    public static UserDataStore getInstance() {
        if (instance == null) {
            synchronized (UserDataStore.class) {
                if (instance == null) {
                    Context context = com.dalveren.app.application.ShopeeApplication.context;
                    new UserDataStore(context.getSharedPreferences("login", 0));
                }
            }
        }
        return instance;
    }

    /** A stored boolean of this store. */
    public static class BooleanValue extends TypedValue<UserDataStore, Boolean> {
        public BooleanValue(UserDataStore parent, SharedPreferences preferences, String key) {
            super(parent, preferences, key);
        }

        @Override
        protected Boolean read(SharedPreferences preferences, String key, Boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue != null && defaultValue);
        }

        @Override
        protected void write(SharedPreferences.Editor editor, String key, Boolean value) {
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putBoolean(key, value);
            }
        }
    }

    /** The "login" preferences themselves, for values without a typed accessor. */
    public final SharedPreferences prefs;

    private SharedPreferences prefs() {
        return prefs;
    }

    private BooleanValue bool(String key) {
        return new BooleanValue(this, prefs(), key);
    }

    // user id
    public c<UserDataStore> userId() {
        return e("user_id");
    }

    /** The signed-in seller's shop id. */
    public c<UserDataStore> getShopIdPref() {
        return e("shop_id");
    }

    /** Saves the values set since the last save. */
    public void save() {
        a();
    }

    /** A value of this store under its own key. */
    public KeyValue key(String key) {
        return new KeyValue(key);
    }

    public final class KeyValue {
        private final String key;

        KeyValue(String key) {
            this.key = key;
        }

        /** The write of the int value, saved by the editor's apply(). */
        public SharedPreferences.Editor value(int value) {
            return prefs.edit().putInt(key, value);
        }
    }

    // session and tokens
    public e<UserDataStore> token() {
        return f("token");
    }

    public e<UserDataStore> sessionKey() {
        return f("session_token");
    }

    public e<UserDataStore> accessToken() {
        return f("access_token");
    }

    public e<UserDataStore> vcodeTokenPref() {
        return f("vcode_token");
    }

    public e<UserDataStore> spcTIdPrefs() {
        return f("spc_t_id");
    }

    public e<UserDataStore> spcTIvPrefs() {
        return f("spc_t_iv");
    }

    // login identifiers
    public e<UserDataStore> getUsernamePref() {
        return f("username");
    }

    public e<UserDataStore> getDisplayNamePref() {
        return f("display_name");
    }

    public e<UserDataStore> getPasswordPref() {
        return f("password");
    }

    public e<UserDataStore> getPhonePref() {
        return f("phone");
    }

    public e<UserDataStore> getEmailPref() {
        return f("email");
    }

    public e<UserDataStore> avatarPref() {
        return f("avatar");
    }

    public BooleanValue hasPasswordPref() {
        return bool("has_password");
    }

    public BooleanValue toB() {
        return bool("to_b");
    }

    // linked accounts
    public e<UserDataStore> fbToken() {
        return f("fb_token");
    }

    public e<UserDataStore> lineId() {
        return f("line_id");
    }

    public e<UserDataStore> fbId() {
        return f("fb_id");
    }

    /** Whether the account signed in with an SMS code. */
    public BooleanValue smsLogin() {
        return bool("sms_login");
    }

    public e<UserDataStore> lineStatePref() {
        return f("line_state");
    }

    public IntValue<UserDataStore> loginIdTypePref() {
        return d("login_id_type");
    }

    /** Stores what a successful login returned. */
    public void saveLoginData(UserLoginData data) {
        userId().c(data.getUserId());
        if (data.getToken() != null) {
            token().c(data.getToken());
        }
        getUsernamePref().c(data.getUsername());
        if (data.getAvatarId() != null) {
            avatarPref().c(data.getAvatarId());
        }
        if (data.getHasPassword() != null) {
            hasPasswordPref().c(data.getHasPassword());
        }
        if (data.getPhoneNumber() != null) {
            getPhonePref().c(data.getPhoneNumber());
        }
        if (data.getEmail() != null) {
            getEmailPref().c(data.getEmail());
        }
        if (data.getLoginIdType() != null) {
            loginIdTypePref().c(data.getLoginIdType().ordinal());
        }
        commit();
    }

    /** Forgets the signed-in account. */
    public void clear() {
        prefs().edit().clear().apply();
    }
}
