package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBCategory;

/**
 * The product categories, keyed by category id.
 */
public class CategoryDao extends BaseDao<DBCategory, Integer> {
    public CategoryDao(DatabaseHelper helper) {
        super(helper, DBCategory.class);
    }
}
