package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.database.orm.bean.DBRNImage;

import java.sql.SQLException;

/**
 * The React Native images cached on disk, keyed by file name.
 */
public class CacheDao extends BaseDao<DBRNImage, String> {
    public CacheDao(DatabaseHelper helper) {
        super(helper, DBRNImage.class);
    }

    /** Removes the row of the image with this file name. */
    public void deleteByName(String name) {
        try {
            getDao().deleteById(name);
        } catch (SQLException e) {
            Logger2.logException(e);
        }
    }

    /** The most recently used image, or null when none is recorded. */
    public DBRNImage latestImage() {
        try {
            return getDao().queryBuilder().orderBy("lastAccessedTime", false).queryForFirst();
        } catch (SQLException e) {
            Logger2.logException(e);
            return null;
        }
    }
}
