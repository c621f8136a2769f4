/*
 * Persists voucher status records for each user in shared preferences, as one map keyed by user id
 * and stored through a MapPreferenceEntry. Reads go through get, which substitutes an empty map
 * when nothing is stored, and writes replace the whole stored map. sync builds a timestamped
 * record for the current user and puts it. deleteOldData later drops records that are three days
 * old or older.
 */
package com.dalveren.sz.sellersupport.chat.data.store;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.sdk.storage.PreferenceStore;
import com.dalveren.sdk.storage.type.MapPreferenceEntry;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class VoucherStore extends PreferenceStore {

  private static final String VOUCHER_SESSION_CAT = "voucher_status_data";
  /**
   * Holds three days in milliseconds: 3*24*60*60*1000 = 259,200,000, which fits in an int before
   * it is widened to long.
   */
  private static final long ONE_DAY = 3 * 24 * 60 * 60 * 1000; //3 days
  private MapPreferenceEntry<Long, VoucherStatusData> mVoucherStatusUserCatalog;

  public VoucherStore(SharedPreferences sp) {
    super(sp);
    mVoucherStatusUserCatalog = new MapPreferenceEntry<>(
        sp, VOUCHER_SESSION_CAT, Long.class,
        VoucherStatusData.class);
  }

  public void clear() {
    // drop the cached value and the stored preference key
    mVoucherStatusUserCatalog.cachedValue = null;
    mVoucherStatusUserCatalog.preferences.edit().remove(mVoucherStatusUserCatalog.key).apply();
  }

  public void deleteOldData() {
    long timestamp = System.currentTimeMillis();
    Map<Long, VoucherStatusData> map = get();
    if (map == null) {
      return;
    }
    Map<Long, VoucherStatusData> newMap = new HashMap<>();
    for (Map.Entry<Long, VoucherStatusData> it : map.entrySet()) {
      VoucherStatusData data = it.getValue();
      // Keeps only records younger than ONE_DAY. For example, a record synced four days ago has an
      // age of 345,600,000 ms and is dropped.
      if (timestamp - data.getTimestamp() < ONE_DAY) {
        newMap.put(it.getKey(), data);
      }
    }
    // Clearing removes the old key first, then putAll stores the surviving records, even when that
    // map is empty.
    clear();
    putAll(newMap);
  }

  public Map<Long, VoucherStatusData> get() {
    Map<Long, VoucherStatusData> map = mVoucherStatusUserCatalog.get();
    if (map == null) {
      return new HashMap<>();
    } else {
      return map;
    }
  }

  public String getStatus(String key) {
    // Long.valueOf builds a Long key that matches the map's key type. When the current user has no
    // record, the result is an empty string.
    VoucherStatusData voucherStatusData = get()
        .get(Long.valueOf(AppInfoUtil.getUserId()));
    return voucherStatusData == null ? "" : voucherStatusData.getStatus(key);
  }

  public VoucherStatusData getVoucherStatusData() {
    Map<Long, VoucherStatusData> map = get();
    long currentUserId = AppInfoUtil.getUserId();
    return map.get(currentUserId);
  }

  public void put(VoucherStatusData data) {
    if (data == null) {
      return;
    }
    // Read-modify-write of the whole map: an earlier record with the same user id is replaced, and
    // the full map is written back.
    Long userId = data.getUserId();
    Map<Long, VoucherStatusData> map = get();
    map.put(userId, data);
    mVoucherStatusUserCatalog.set(map);
  }

  public void putAll(Map<Long, VoucherStatusData> map) {
    if (map == null) {
      return;
    }
    mVoucherStatusUserCatalog.set(map);
  }

  public void sync(String key, String status) {
    // Nothing is stored when the status or key is empty, or when the current user id is 0.
    if (TextUtils.isEmpty(status) || AppInfoUtil.getUserId() == 0L
        || TextUtils.isEmpty(key)) {
      return;
    }
    // Each sync builds a new record stamped with the current time and replaces the user's entry,
    // so deleteOldData measures the record's age from this call.
    VoucherStatusData voucherStatusData = new VoucherStatusData(
        AppInfoUtil.getUserId(),
        System.currentTimeMillis());
    voucherStatusData.set(key, status);
    put(voucherStatusData);
  }
}
