/*
 * Replaces the stored categories through the DAO registered as CATEGORY_DAO: callers clear the
 * table, then save a new list. Errors in either step are logged and swallowed, so the caller
 * cannot tell that a step failed.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBCategory;
import com.dalveren.app.database.orm.dao.CategoryBatchSaveTask;
import com.dalveren.app.database.orm.dao.CategoryDao;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

public class CategoryStore {
    public CategoryDao categoryDao = ((CategoryDao) DatabaseManager.getInstance().getDaoMap().get("CATEGORY_DAO"));

    public void clearCategories() {
        BaseDao baseDao = this.categoryDao;
        Objects.requireNonNull(baseDao);
        try {
            // A delete builder with no where clause removes every category row.
            baseDao.getDao().deleteBuilder().delete();
        } catch (SQLException e) {
            Logger2.d(e);
        }
    }

    public void saveCategories(List<DBCategory> list) {
        CategoryDao categoryDao2 = this.categoryDao;
        Objects.requireNonNull(categoryDao2);
        try {
            Dao<DBCategory, Integer> dao = categoryDao2.getDao();
            // The batch task gets both the wrapper and the raw DAO, so all rows are written in one
            // batch. A failure partway through is only logged.
            dao.callBatchTasks(new CategoryBatchSaveTask(categoryDao2, list, dao));
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
