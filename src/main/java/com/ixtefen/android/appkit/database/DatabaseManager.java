package com.ixtefen.android.appkit.database;

import com.ixtefen.android.appkit.database.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * One user's database: the constructor names the file after {@link #getDbPrefix()} and the user
 * id, creates the helper and lets the subclass register its DAOs under the keys its stores read.
 */
public abstract class DatabaseManager {
    protected DatabaseHelper mDBHelper;
    protected final Map<String, BaseDao> daoMap = new HashMap<>();

    public DatabaseManager() {
        String databaseName = getDbPrefix() + "_" + __getUserId() + ".db";
        mDBHelper = __createDatabaseHelper(databaseName, this);
        __initDao();
    }

    public abstract DatabaseHelper __createDatabaseHelper(String databaseName, DatabaseManager databaseManager);

    public abstract String getDbPrefix();

    public abstract long __getUserId();

    public abstract void __initDao();

    public void registerDao(String key, BaseDao dao) {
        daoMap.put(key, dao);
    }

    public BaseDao getDao(String key) {
        return daoMap.get(key);
    }

    public Map<String, BaseDao> getDaoMap() {
        return daoMap;
    }

    public DatabaseHelper getDBHelper() {
        return mDBHelper;
    }
}
