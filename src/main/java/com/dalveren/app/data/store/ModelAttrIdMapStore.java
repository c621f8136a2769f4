/*
 * Holds the DAO registered as MODEL_ATTR_ID_MAP_DAO, looked up once when the store is constructed
 * and exposed through a public field.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ModelAttrIdMapDao;

public class ModelAttrIdMapStore {
  public ModelAttrIdMapDao modelAttrIdMapDao;

  public ModelAttrIdMapStore() {
    modelAttrIdMapDao =
        (ModelAttrIdMapDao) DatabaseManager.getInstance().getDaoMap().get("MODEL_ATTR_ID_MAP_DAO");
  }
}
