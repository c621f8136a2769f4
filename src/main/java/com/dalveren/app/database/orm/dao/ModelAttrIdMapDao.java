package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBModelAttrIdMap;

/**
 * The attribute ids of each model, keyed by model id.
 */
public class ModelAttrIdMapDao extends BaseDao<DBModelAttrIdMap, Long> {
    public ModelAttrIdMapDao(DatabaseHelper helper) {
        super(helper, DBModelAttrIdMap.class);
    }
}
