/*
 * Deletes user activity rows through the DAO fetched from the shared DatabaseManager map under
 * USER_ACTIVITY_DAO.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ActivityItemDao;

import java.sql.SQLException;

public class UserActivityStore {

  public ActivityItemDao userActivityDao;

  public UserActivityStore() {
    userActivityDao =
        (ActivityItemDao) DatabaseManager.getInstance().getDaoMap().get("USER_ACTIVITY_DAO");
  }

  /**
   * Removes every row whose activityId column equals the argument, which may be several rows; SQL
   * errors are logged and swallowed.
   */
  public void deleteByActivityId(long id) {
    try {
      DeleteBuilder builder = userActivityDao.getDao().deleteBuilder();
      builder.where().eq("activityId", id);
      builder.delete();
    } catch (SQLException e) {
      Logger2.d(e);
    }
  }

}
