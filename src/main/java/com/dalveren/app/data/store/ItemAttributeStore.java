/*
 * Holds the attribute DAO that DatabaseManager registers under ITEM_ATTRIBUTE_DAO, fetched once at
 * construction and used by callers through the public field.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.AttributeDao;

public class ItemAttributeStore {
  public AttributeDao itemAttributeDao;

  public ItemAttributeStore() {
    itemAttributeDao =
        (AttributeDao) DatabaseManager.getInstance().getDaoMap().get("ITEM_ATTRIBUTE_DAO");
  }
}
