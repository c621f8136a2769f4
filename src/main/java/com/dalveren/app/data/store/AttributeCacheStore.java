/*
 * Holds the attribute-cache DAO, which is looked up once per instance in the database manager's
 * DAO map under its registered key and cast to its type.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.AttributeCacheDao;

public class AttributeCacheStore {
    public AttributeCacheDao attributeCacheDao = ((AttributeCacheDao) DatabaseManager.getInstance().getDaoMap().get("ATTRIBUTE_CACHE_DAO"));
}
