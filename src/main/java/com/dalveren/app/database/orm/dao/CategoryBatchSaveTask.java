package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBCategory;

import java.util.List;

/**
 * Creates or updates each DBCategory in one batch.
 */
public class CategoryBatchSaveTask extends DaoBatchTask<DBCategory, Integer> {
    public CategoryBatchSaveTask(CategoryDao owner, List<DBCategory> items, Dao<DBCategory, Integer> dao) {
        super(owner, items, dao);
    }
}
