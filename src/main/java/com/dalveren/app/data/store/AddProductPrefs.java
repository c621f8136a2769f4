/*
 * Lazily created, process-wide preferences wrapper whose backing file name is the stored user id
 * followed by "addproduct", with -1 used when no id is stored.
 */
package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.tale.prettysharedpreferences.PrettySharedPreferences;

public class AddProductPrefs extends PrettySharedPreferences<AddProductPrefs> {

  public static AddProductPrefs instance;

  public AddProductPrefs(SharedPreferences prefs) {
    super(prefs);
  }

  /**
   * Synchronized so concurrent first calls create one instance; the file is chosen on the first
   * call and kept for the life of the process.
   */
  public static synchronized AddProductPrefs getInstance() {
    if (instance == null) {
      instance = new AddProductPrefs(ShopeeApplication.instance
          .getSharedPreferences(
              String.valueOf(
                  UserDataStore.getInstance().userId().get(Long.valueOf(-1L))) + "addproduct",
              Context.MODE_PRIVATE));
    }
    return instance;
  }

}
