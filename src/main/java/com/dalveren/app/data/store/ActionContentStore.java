/*
 * Wraps the ORMLite DAO for action content rows, looked up once from the shared DatabaseManager
 * DAO map, with delete by id, delete all, single lookup and batched lookup. Each method catches
 * database errors and logs them instead of throwing, so reads give null or an empty list on
 * failure.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.database.orm.dao.DBActionContentDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActionContentStore {

  public DBActionContentDao actionContentDao;

  public ActionContentStore() {
    // The cast expects the entry stored under ACTION_CONTENT_DAO to be a DBActionContentDao.
    actionContentDao =
        (DBActionContentDao) DatabaseManager.getInstance().getDaoMap().get("ACTION_CONTENT_DAO");
  }

  public void deleteActionContent(long id) {
    try {
      actionContentDao.getDao().deleteById(id);
    } catch (Exception e) {
      Logger2.d(e);
    }
  }

  public void deleteAllActionContents() {
    try {
      // A delete builder with no where clause removes every row in the table.
      actionContentDao.getDao().deleteBuilder().delete();
    } catch (Exception e) {
      Logger2.d(e);
    }
  }

  /**
   * Returns the first row whose id column matches, or null when none matches or the query throws
   * SQLException.
   */
  public DBActionContent getActionContent(long id) {
    DBActionContent content;
    try {
      content = (DBActionContent) actionContentDao.getDao().queryBuilder().where().eq("id", id)
          .queryForFirst();
    } catch (SQLException e) {
      Logger2.d(e);
      content = null;
    }
    return content;
  }

  /**
   * Null or empty ids skip the query and return a new empty list; otherwise matching rows come
   * back in descending id order.
   */
  public List<DBActionContent> getActionContents(List<Long> ids) {
    List contents;
    if (ids != null && ids.size() > 0) {
      try {
        QueryBuilder builder = actionContentDao.getDao().queryBuilder();
        builder.orderBy("id", false).where().in("id", ids);
        contents = builder.query();
      } catch (Exception e) {
        Logger2.d(e);
        contents = new ArrayList<>();
      }
    } else {
      contents = new ArrayList<>();
    }
    return contents;
  }
}
