/*
 * Reads and saves contact rows through the DAO registered as REC_CONTACT_DAO. Reads filter on
 * CONTACT_TYPE, order by autoid ascending and report the query and its result to TcpApmHelper.
 * Saves run RecContactBatchTask inside callBatchTasks.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.apm.network.tcp.TcpApmHelper;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.database.orm.dao.RecContactBatchTask;
import com.dalveren.app.database.orm.dao.RecContactDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecContactStore {
  public RecContactDao recContactDao;

  public RecContactStore() {
    recContactDao =
        (RecContactDao) DatabaseManager.getInstance().getDaoMap().get("REC_CONTACT_DAO");
  }

  /**
   * Returns a non-null list whenever the DAO exists, holding rows in ascending autoid order. A
   * query error is logged and leaves the list empty.
   */
  public List<DBContactInfo> getContactsByType(int type) {
    BaseDao dao = this.recContactDao;
    Objects.requireNonNull(dao);
    ArrayList list = new ArrayList<>();
    try {
      Dao ormDao = dao.getDao();
      QueryBuilder builder = ormDao.queryBuilder();
      builder.orderBy("autoid", true).where().eq("CONTACT_TYPE", type);
      list.addAll(builder.query());
      TcpApmHelper.trackQuery(ormDao, list);
    } catch (SQLException e) {
      Logger2.d(e);
    }
    return list;
  }

  public void saveContacts(List<DBContactInfo> contacts) {
    RecContactDao dao = this.recContactDao;
    Objects.requireNonNull(dao);
    // An empty list skips the batch; a null list throws NullPointerException at size().
    if (contacts.size() > 0) {
      try {
        Dao<DBContactInfo, Integer> ormDao = dao.getDao();
        ormDao.callBatchTasks(new RecContactBatchTask(dao, contacts, ormDao));
      } catch (Exception e) {
        Logger2.d(e);
      }
    }
  }
}
