/*
 * Holds the item detail and item snapshot DAOs, both fetched by key from DatabaseManager when the
 * store is built. Only the detail DAO has a getter; callers reach the snapshot DAO through its
 * public field.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ItemDetailDao;
import com.dalveren.app.database.orm.dao.ItemSnapshotDao;

public class ItemDetailStore {
  public ItemDetailDao itemDetailDao;
  public ItemSnapshotDao itemSnapshotDao;

  public ItemDetailStore() {
    itemDetailDao =
        (ItemDetailDao) DatabaseManager.getInstance().getDaoMap().get("ITEM_DETAIL_DAO");
    itemSnapshotDao =
        (ItemSnapshotDao) DatabaseManager.getInstance().getDaoMap().get("ITEM_SNAPSHOT_DAO");
  }

  /**
   * Returns the reference captured at construction, which is null if the key was not registered.
   */
  public ItemDetailDao getItemDao() {
    return itemDetailDao;
  }
}
