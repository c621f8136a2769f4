/*
 * Runnable that records an image key with a timestamp by writing one DBRNImage through the store's
 * cache DAO. The constructor captures the store, key and timestamp, and run performs the write, so
 * the caller can hand the task to any executor.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBRNImage;

import java.util.Objects;

public final class RnImageSaveTask implements Runnable {
  public final RnImageStore store;
  public final String imageKey;
  public final long timestamp;

  @Override
  public final void run() {
    RnImageStore store = this.store;
    String imageKey = this.imageKey;
    long timestamp = this.timestamp;
    // The DAO is read from the store when the task runs, not when it is constructed.
    BaseDao dao = store.rnImageDao;
    Objects.requireNonNull(dao);
    try {
      // createOrUpdate updates an existing row with the same id instead of inserting a second one.
      dao.getDao().createOrUpdate(new DBRNImage(imageKey, timestamp));
    } catch (Exception e) {
      // Failures are ignored.
    }
  }

  public RnImageSaveTask(final RnImageStore store, final String imageKey, final long timestamp) {
    this.store = store;
    this.imageKey = imageKey;
    this.timestamp = timestamp;
  }
}
