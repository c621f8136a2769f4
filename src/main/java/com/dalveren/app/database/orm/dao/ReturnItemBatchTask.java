package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBReturnItem;

import java.util.List;

/**
 * Creates or updates each DBReturnItem in one batch.
 */
public class ReturnItemBatchTask extends DaoBatchTask<DBReturnItem, Long> {
    public ReturnItemBatchTask(ReturnItemDao owner, List<DBReturnItem> items, Dao<DBReturnItem, Long> dao) {
        super(owner, items, dao);
    }
}
