/*
 * Reads, saves and deletes order detail rows through the user detail DAO from the shared database
 * manager, and also holds the order item DAO. Each database call catches its exception, logs it
 * and goes on. Failed reads give null or nulls in place of rows, and failed writes are dropped
 * silently.
 */
package com.dalveren.app.data.store.order;

import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.dao.OrderDetailBatchTask;
import com.dalveren.app.database.orm.dao.OrderItemDao;
import com.dalveren.app.database.orm.dao.UserDetailDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderDetailStore {

    public UserDetailDao orderDetailDao;
    public OrderItemDao orderItemDao;

    public OrderDetailStore() {
        orderDetailDao = (UserDetailDao) DatabaseManager.getInstance().getDaoMap().get("USER_DETAIL_DAO");

        orderItemDao = (OrderItemDao) DatabaseManager.getInstance().getDaoMap().get("ORDER_ITEM_DAO");
    }

    /**
     * The order id is the primary key, so this returns null both when no row matches and when the
     * query throws.
     */
    public DBOrderDetail getOrderDetail(long orderId) {
        try {
            return orderDetailDao.getDao().queryForId(orderId);
        } catch (Exception e) {
            Logger2.d(e);
            return null;
        }
    }

    /**
     * Runs one IN query for all the ids and then lines the results up with the input list.
     */
    public List<DBOrderDetail> getOrderDetails(List<Long> orderIds) {
        List<DBOrderDetail> details;
        try {
            QueryBuilder<DBOrderDetail, Long> builder = orderDetailDao.getDao().queryBuilder();
            builder.where().in("orderId", orderIds);
            details = builder.query();
        } catch (Exception e) {
            Logger2.d(e);
            details = new ArrayList<>();
        }
        // keeps the requested order, with null for ids that are not stored
        LinkedHashMap<Long, DBOrderDetail> detailMap = new LinkedHashMap<>();
        // The ids are placed first so that results follow the input order. For example, input [3,
        // 1, 2] with rows for 1 and 3 gives [row3, row1, null]. A repeated id gives only one
        // entry, and a failed query gives all nulls.
        for (Long orderId : orderIds) {
            detailMap.put(orderId, null);
        }
        for (DBOrderDetail detail : details) {
            detailMap.put(detail.getOrderId(), detail);
        }
        return new ArrayList<>(detailMap.values());
    }

    public void save(List<DBOrderDetail> orderDetails) {
        saveOrderDetails(orderDetails);
    }

    public void saveOrderDetails(List<DBOrderDetail> orderDetails) {
        // An empty list skips the database call. A null list throws here, before the try block.
        if (orderDetails.size() > 0) {
            try {
                Dao<DBOrderDetail, Long> dao = orderDetailDao.getDao();
                // All rows are written inside one batch task on the DAO.
                dao.callBatchTasks(new OrderDetailBatchTask(orderDetailDao, orderDetails, dao));
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
    }

    public void deleteByIds(List<Long> ids) {
        try {
            orderDetailDao.getDao().deleteIds(ids);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
