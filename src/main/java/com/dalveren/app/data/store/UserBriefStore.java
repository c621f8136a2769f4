/*
 * Reads and writes cached user brief rows through the DAO registered as USER_BRIEF_DAO. Lookups by
 * id list return maps keyed by user id, where a later row with the same id replaces an earlier
 * one. The single lookup never returns null, and the fresh lookup drops rows cached more than an
 * hour ago.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.apm.network.tcp.TcpApmHelper;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.dao.SaveUserBriefsTask;
import com.dalveren.app.database.orm.dao.UserBriefDao;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class UserBriefStore {

  public UserBriefDao userBriefDao;

  public UserBriefStore() {
    userBriefDao = (UserBriefDao) DatabaseManager.getInstance().getDaoMap().get("USER_BRIEF_DAO");
  }

  public HashMap<Long, DBUserBrief> getUserBriefsById(List<Long> userIds) {
    List<DBUserBrief> userBriefs = userBriefDao.queryByIds(userIds);
    HashMap<Long, DBUserBrief> result = new HashMap<>();
    for (DBUserBrief userBrief : userBriefs) {
      result.put(userBrief.getUserId(), userBrief);
    }
    return result;
  }

  /**
   * A database error or a missing row falls back to a placeholder built from the id, so callers
   * always receive an object.
   */
  public DBUserBrief getUserBrief(long userId) {
    DBUserBrief userBrief;
    try {
      Dao dao = userBriefDao.getDao();
      userBrief = (DBUserBrief) dao.queryForId(userId);
      // The query is reported for tracking even when no row was found, in which case null is
      // passed.
      TcpApmHelper.trackQuery(dao, userBrief);
    } catch (SQLException e) {
      Logger2.d(e);
      userBrief = null;
    }
    if (userBrief != null) {
      return userBrief;
    }
    return DBUserBrief.createPlaceholder(userId);
  }

  /**
   * Null or empty lists are skipped; otherwise the save task runs inside one DAO batch call, and
   * any failure is logged.
   */
  public void saveUserBriefs(List<DBUserBrief> userBriefs) {
    if (!AppUtils.isListEmpty(userBriefs)) {
      try {
        Dao<DBUserBrief, Long> dao = userBriefDao.getDao();
        dao.callBatchTasks(new SaveUserBriefsTask(userBriefDao, userBriefs, dao));
      } catch (Exception e) {
        Logger2.d(e);
      }
    }
  }

  public HashMap<Long, DBUserBrief> getFreshUserBriefs(List<Long> userIds) {
    List<DBUserBrief> mixedUserBriefList = userBriefDao.queryByIds(userIds);
    HashMap<Long, DBUserBrief> result = new HashMap<>();
    for (DBUserBrief userBrief : mixedUserBriefList) {
      long interval = TimeHelper.currentTimeSeconds() - userBrief.getCacheTime();
      // Cache time is in seconds; a row cached 3600 seconds ago is kept, while one cached 3601
      // seconds ago is left out.
      if (interval <= 3600) {
        result.put(userBrief.getUserId(), userBrief);
      }
    }
    return result;
  }

}
