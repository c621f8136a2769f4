package com.dalveren.sz.sellersupport.chat.data.store;

import java.util.HashMap;
import java.util.Map;

/**
 * One user's stored voucher claim statuses, by voucher key, with the time they were synced.
 * Kept as JSON in VoucherStore.
 */
public class VoucherStatusData {

  private long userId;
  private long timestamp;
  private Map<String, String> statuses = new HashMap<>();

  public VoucherStatusData(long userId, long timestamp) {
    this.userId = userId;
    this.timestamp = timestamp;
  }

  public long getUserId() {
    return userId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  /** The status stored for a voucher key, or "" if none. */
  public String getStatus(String key) {
    String status = statuses == null ? null : statuses.get(key);
    return status == null ? "" : status;
  }

  public void set(String key, String status) {
    if (statuses == null) {
      statuses = new HashMap<>();
    }
    statuses.put(key, status);
  }
}
