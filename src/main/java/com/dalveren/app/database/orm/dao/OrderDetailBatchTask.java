package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBOrderDetail;

import java.util.List;

/**
 * Creates or updates each DBOrderDetail in one batch.
 */
public class OrderDetailBatchTask extends DaoBatchTask<DBOrderDetail, Long> {
    public OrderDetailBatchTask(UserDetailDao owner, List<DBOrderDetail> items, Dao<DBOrderDetail, Long> dao) {
        super(owner, items, dao);
    }
}
