/*
 * Caches user info and shop info rows through two DAOs from the shared DatabaseManager map. Saving
 * user info stamps it with the current time in seconds, and reads treat user info older than a day
 * as a miss; shop info has no expiry. Every method logs SQLException and does not rethrow it.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.apm.network.tcp.TcpApmHelper;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.dao.ShopInfoDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;

import java.sql.SQLException;

public class UserShopInfoStore {

  public UserInfoDao userInfoDao;
  public ShopInfoDao shopInfoDao;

  public UserShopInfoStore() {
    userInfoDao = (UserInfoDao) DatabaseManager.getInstance().getDaoMap().get("USER_INFO_DAO");
    shopInfoDao = (ShopInfoDao) DatabaseManager.getInstance().getDaoMap().get("SHOP_INFO_DAO");
  }

  /**
   * Returns null both for a missing row and for a query error.
   */
  public DBShopInfo getShopInfo(long shopId) {
    DBShopInfo shopInfo;
    try {
      shopInfo = (DBShopInfo) shopInfoDao.getDao().queryForId(shopId);
    } catch (SQLException e) {
      Logger2.d(e);
      shopInfo = null;
    }
    return shopInfo;
  }

  /**
   * Returns null when the row is missing, the query fails, or the row has expired.
   */
  public DBUserInfo getUserInfo(long userId) {
    DBUserInfo userInfo;
    try {
      Dao dao = userInfoDao.getDao();
      userInfo = (DBUserInfo) dao.queryForId(userId);
      TcpApmHelper.trackQuery(dao, userInfo);
    } catch (SQLException e) {
      Logger2.d(e);
      userInfo = null;
    }
    if (userInfo == null) {
      return null;
    }

    // older than a day: touch the timestamp and treat it as a miss
    long expireTime = userInfo.getUpdateTime() + 24 * 60 * 60;
    if (TimeHelper.currentTimeSeconds() - expireTime > 0) {
      try {
        Dao dao = userInfoDao.getDao();
        userInfo.setUpdateTime(TimeHelper.currentTimeSeconds());
        // After the refresh, a later read within a day returns the row instead of null.
        dao.createOrUpdate(userInfo);
      } catch (SQLException e) {
        Logger2.d(e);
      }
      return null;
    } else {
      return userInfo;
    }
  }

  /**
   * Null input is ignored; otherwise the row is inserted or replaced, with no timestamp change.
   */
  public void saveShopInfo(DBShopInfo shopInfo) {
    if (shopInfo == null) {
      return;
    }
    try {
      shopInfoDao.getDao().createOrUpdate(shopInfo);
    } catch (SQLException e) {
      Logger2.d(e);
    }
  }

  public void saveUserInfo(DBUserInfo userInfo) {
    if (userInfo == null) {
      return;
    }
    try {
      Dao dao = userInfoDao.getDao();
      // Stamping before the write restarts the one-day window that getUserInfo checks.
      userInfo.setUpdateTime(TimeHelper.currentTimeSeconds());
      dao.createOrUpdate(userInfo);
    } catch (SQLException e) {
      Logger2.d(e);
    }
  }

}
