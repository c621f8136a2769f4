/*
 * Saves and reads return item rows through the return item DAO from the shared database manager,
 * and also holds the refund DAO. Saves run as one batch task and then clear the DAO cache.
 * Failures are logged, not thrown.
 */
package com.dalveren.app.data.store.order;

import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.database.orm.dao.RefundDao;
import com.dalveren.app.database.orm.dao.ReturnItemBatchTask;
import com.dalveren.app.database.orm.dao.ReturnItemDao;

import java.util.List;

public class ReturnItemStore {

    public ReturnItemDao returnItemDao;
    public RefundDao refundDao;

    public ReturnItemStore() {
        returnItemDao = (ReturnItemDao) DatabaseManager.getInstance().getDaoMap().get("RETURN_ITEM_DAO");
        refundDao = (RefundDao) DatabaseManager.getInstance().getDaoMap().get("REFUND_DAO");
    }

    public void save(List<DBReturnItem> items) {
        saveReturnItems(items);
    }

    public void saveReturnItems(List<DBReturnItem> items) {
        // A null or empty list returns early, so the cache is not cleared.
        if (items == null || items.isEmpty()) {
            return;
        }

        try {
            Dao<DBReturnItem, Long> dao = returnItemDao.getDao();
            dao.callBatchTasks(new ReturnItemBatchTask(returnItemDao, items, dao));
        } catch (Exception e) {
            Logger2.d(e);
        }

        // The cache is cleared even when the batch failed and the failure was only logged.
        returnItemDao.clearCache();
    }

    /**
     * Looks up the row by using the order id as the primary key. It returns null when no row
     * matches and when the query throws.
     */
    public DBReturnItem getReturnItem(long orderId) {
        try {
            return returnItemDao.getDao().queryForId(orderId);
        } catch (Exception e) {
            Logger2.d(e);
            return null;
        }
    }

}
