package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBRNImage;

/**
 * The React Native images cached on disk, keyed by image key.
 */
public class CacheDao extends BaseDao<DBRNImage, String> {
    public CacheDao(DatabaseHelper helper) {
        super(helper, DBRNImage.class);
    }
}
