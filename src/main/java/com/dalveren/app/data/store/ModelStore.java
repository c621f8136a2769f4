/*
 * Deletes and saves model rows through the DAO registered as MODEL_DAO, and keeps the
 * MODEL_SNAPSHOT_DAO for callers. Deletion filters on item_id through a DeleteBuilder, and saving
 * hands the whole list to ModelBatchTask inside callBatchTasks. Errors are logged and swallowed.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBModel;
import com.dalveren.app.database.orm.dao.ModelSnapshotDao;
import com.dalveren.app.database.orm.dao.ModelBatchTask;
import com.dalveren.app.database.orm.dao.ModelDao;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

public class ModelStore {
  public ModelDao modelDao;
  public ModelSnapshotDao modelSnapshotDao;

  public ModelStore() {
    modelDao = (ModelDao) DatabaseManager.getInstance().getDaoMap().get("MODEL_DAO");
    modelSnapshotDao =
        (ModelSnapshotDao) DatabaseManager.getInstance().getDaoMap().get("MODEL_SNAPSHOT_DAO");
  }

  /**
   * Removes every model row whose item_id equals itemId; zero matching rows is not an error.
   */
  public void deleteModelsByItemId(long itemId) {
    BaseDao dao = this.modelDao;
    Objects.requireNonNull(dao);
    try {
      DeleteBuilder builder = dao.getDao().deleteBuilder();
      builder.where().eq("item_id", itemId);
      builder.delete();
    } catch (SQLException e) {
      Logger2.d(e);
    }
  }

  /**
   * There is no empty-list check here, so an empty list still starts a batch call.
   */
  public void saveModels(List<DBModel> models) {
    ModelDao dao = this.modelDao;
    Objects.requireNonNull(dao);
    try {
      Dao<DBModel, Long> ormDao = dao.getDao();
      ormDao.callBatchTasks(new ModelBatchTask(dao, models, ormDao));
    } catch (Exception e) {
      Logger2.d(e);
    }
  }
}
