/*
 * Holds the cache DAO from DatabaseManager, fetched once at construction and read later by
 * RnImageSaveTask.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.CacheDao;

public class RnImageStore {
  public CacheDao rnImageDao;

  public RnImageStore() {
    rnImageDao = DatabaseManager.getInstance().getCacheDao();
  }
}
