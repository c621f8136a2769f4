/*
 * Loads, deletes and saves checkout item rows keyed by order id through the DAO registered as
 * CHECKOUT_ITEM_DAO. Single-row calls go straight to the ORMLite Dao, while list saves run
 * CheckoutItemBatchTask inside callBatchTasks. Exceptions are logged, and the call returns null or
 * does nothing instead of throwing.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.dao.CheckoutItemBatchTask;
import com.dalveren.app.database.orm.dao.CheckoutItemDao;

import java.util.List;
import java.util.Objects;

public class CheckoutItemStore {
  public CheckoutItemDao checkoutItemDao;

  public CheckoutItemStore() {
    checkoutItemDao =
        (CheckoutItemDao) DatabaseManager.getInstance().getDaoMap().get("CHECKOUT_ITEM_DAO");
  }

  /**
   * The order id is used as the primary key, so a missing row and a failed query both return null.
   */
  public DBCheckoutItem getCheckoutItem(long orderId) {
    BaseDao dao = this.checkoutItemDao;
    Objects.requireNonNull(dao);
    DBCheckoutItem item;
    try {
      item = (DBCheckoutItem) dao.getDao().queryForId(orderId);
    } catch (Exception e) {
      Logger2.d(e);
      item = null;
    }
    return item;
  }

  public void deleteCheckoutItem(long orderId) {
    BaseDao dao = this.checkoutItemDao;
    Objects.requireNonNull(dao);
    try {
      dao.getDao().deleteById(orderId);
    } catch (Exception e) {
      Logger2.d(e);
    }
  }

  /**
   * Delegates to saveCheckoutItems with the same list.
   */
  public void save(List<DBCheckoutItem> checkoutItems) {
    saveCheckoutItems(checkoutItems);
  }

  public void saveCheckoutItems(List<DBCheckoutItem> checkoutItems) {
    // An empty list returns before the DAO is touched, so requireNonNull is never reached for it.
    if (!checkoutItems.isEmpty()) {
      CheckoutItemDao dao = this.checkoutItemDao;
      Objects.requireNonNull(dao);
      try {
        Dao<DBCheckoutItem, Long> ormDao = dao.getDao();
        ormDao.callBatchTasks(new CheckoutItemBatchTask(dao, checkoutItems, ormDao));
      } catch (Exception e) {
        Logger2.d(e);
      }
    }
  }
}
