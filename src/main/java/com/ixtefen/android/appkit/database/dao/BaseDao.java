package com.ixtefen.android.appkit.database.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The ORMLite DAO of one table of a {@link DatabaseHelper}'s database, keyed by ID.
 */
public class BaseDao<T, ID> {
    protected final DatabaseHelper helper;
    protected final Class<T> dataClass;
    private final Dao<T, ID> dao;

    public BaseDao(DatabaseHelper helper, Class<T> dataClass) {
        this.helper = helper;
        this.dataClass = dataClass;
        try {
            this.dao = helper.getDao(dataClass);
        } catch (SQLException e) {
            throw new IllegalStateException("No DAO for " + dataClass.getName(), e);
        }
    }

    public Dao<T, ID> getDao() {
        return dao;
    }

    public Class<T> getDataClass() {
        return dataClass;
    }
}
