/*
 * Persists the notification sound list as JSON plus an integer timestamp, and offers filtered
 * views of that list. getConfigs returns only entries that are not hidden, filterConfigs(true)
 * returns the stored list unfiltered, and findConfigByCode does a linear search by ringtone name.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;
import com.dalveren.app.util.datastore.IntStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotiSoundConfigStore extends DataStore {

  public final DataStore2<List<ShopeeNotificationSound>> configs;
  public final IntStore timestamp;

  public NotiSoundConfigStore(com.dalveren.core.datastore.DataStore datastore2) {
    super(datastore2);
    this.configs = new DataStore2<>(
        datastore2, "noti_sound_configs",
        "[]",
        new TypeToken<List<ShopeeNotificationSound>>() {
        });
    new TypeToken<List<ShopeeNotificationSound>>() {
    };
    // Timestamp defaults to -1 when nothing has been stored under its key.
    this.timestamp = new IntStore(
        datastore2, "timestamp", -1);
  }

  /**
   * Passing false drops hidden entries from the result.
   */
  public List<ShopeeNotificationSound> getConfigs() {
    return filterConfigs(Boolean.FALSE);
  }

  /**
   * Compares the argument with each entry's ringtoneName and returns the first match, or null when
   * no entry matches.
   */
  public ShopeeNotificationSound findConfigByCode(String updateId) {
    Iterator localIterator = configs.get().iterator();
    while (localIterator.hasNext()) {
      ShopeeNotificationSound shopeeNotificationSound = (ShopeeNotificationSound) localIterator
          .next();
      if (shopeeNotificationSound.ringtoneName.equals(updateId)) {
        return shopeeNotificationSound;
      }
    }
    return null;
  }

  public List<ShopeeNotificationSound> filterConfigs(Boolean ignoreHidden) {
    // True returns what the store holds without filtering; false builds a new list of the entries
    // that are not hidden, in stored order.
    if (ignoreHidden.booleanValue()) {
      return this.configs.get();
    }
    ArrayList ret = new ArrayList();
    Iterator localIterator = configs.get().iterator();
    while (localIterator.hasNext()) {
      ShopeeNotificationSound shopeeNotificationSound = (ShopeeNotificationSound) localIterator
          .next();
      if (!shopeeNotificationSound.isHidden()) {
        ret.add(shopeeNotificationSound);
      }
    }
    return ret;
  }

}
