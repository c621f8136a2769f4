package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBModel;

/**
 * The item models (variants), keyed by model id.
 */
public class ModelDao extends BaseDao<DBModel, Long> {
    public ModelDao(DatabaseHelper helper) {
        super(helper, DBModel.class);
    }
}
