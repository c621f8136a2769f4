/*
 * Exposes a single boolean flag stored in SharedPreferences under isForcedMeCache, which reads
 * false until something writes it.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.network.http.data.MeFeatureUserInfoData;

import info.metadude.android.typedpreferences.BooleanPreference;

public class ForcedMeCacheStore extends SharedPrefStore {
  public BooleanPreference forcedMeCache;

  public ForcedMeCacheStore(SharedPreferences preferences) {
    super(preferences);
    new TypeToken<MeFeatureUserInfoData>() {};
    forcedMeCache = new BooleanPreference(preferences, "isForcedMeCache", false);
  }

  /**
   * Returns the stored flag, or the default false when the key has never been written.
   */
  public Boolean getForcedMeCache() {
    return forcedMeCache.get();
  }
}
