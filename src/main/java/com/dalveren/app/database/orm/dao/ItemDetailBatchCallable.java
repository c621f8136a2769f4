package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBItemDetail;

import java.util.List;

/**
 * Creates or updates each DBItemDetail in one batch.
 */
public class ItemDetailBatchCallable extends DaoBatchTask<DBItemDetail, Long> {
    public ItemDetailBatchCallable(ItemDetailDao owner, List<DBItemDetail> items, Dao<DBItemDetail, Long> dao) {
        super(owner, items, dao);
    }
}
