/*
 * Keeps the session token and the last signed-in user's id, password, FB token and toB flag in
 * shared preferences. saveUserSession copies each value out of UserDataStore in one pass, and each
 * setter applies its own edit asynchronously.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.AppKitConfig;
import com.ixtefen.android.appkit.AppKitOptions;

public class AuthPrefs {

  public SharedPreferences prefs;

  /**
   * Only the preferences are stored; the options, config and builder arguments are accepted and
   * ignored.
   */
  public AuthPrefs(
      SharedPreferences prefs,
      AppKitOptions appKitOptions,
      AppKitConfig appKitConfig,
      AuthPrefsBuilder builder) {
    this.prefs = prefs;
  }

  /**
   * Returns an empty string when no token has been saved.
   */
  public synchronized String getShopeeToken() {
    return prefs.getString("shopeeToken", "");
  }

  /**
   * Missing values fall back to 0 for the id, null for the password and both tokens, and false for
   * toB.
   */
  public void saveUserSession(UserDataStore userData) {
    setLastUserId((Long) userData.userId().get(0L));
    setLastUserPassword((String) userData.getPasswordPref().get(null));
    setLastUserFbToken((String) userData.fbToken().get(null));
    setShopeeToken((String) userData.token().get(null));
    setLastUserWasToB((Boolean) userData.toB().get(Boolean.FALSE));
  }

  public synchronized void setLastUserFbToken(String token) {
    prefs.edit().putString("lastUserFBToken", token).apply();
  }

  public synchronized void setShopeeToken(String token) {
    prefs.edit().putString("shopeeToken", token).apply();
  }

  public synchronized void setLastUserId(long id) {
    // The old lastUserId entry is removed in the same edit, so only the long-typed key remains.
    prefs.edit().remove("lastUserId").putLong("lastUserIdLong", id).apply();
  }

  public synchronized void setLastUserPassword(String password) {
    prefs.edit().putString("lastUserPW", password).apply();
  }

  public synchronized boolean isLastUserToB() {
    return prefs.getBoolean("lastUserWasToB", false);
  }

  public synchronized void setLastUserWasToB(boolean wasToB) {
    prefs.edit().putBoolean("lastUserWasToB", wasToB).apply();
  }
}
