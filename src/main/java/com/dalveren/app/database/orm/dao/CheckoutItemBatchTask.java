package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;

import java.util.List;

/**
 * Creates or updates each DBCheckoutItem in one batch.
 */
public class CheckoutItemBatchTask extends DaoBatchTask<DBCheckoutItem, Long> {
    public CheckoutItemBatchTask(CheckoutItemDao owner, List<DBCheckoutItem> items, Dao<DBCheckoutItem, Long> dao) {
        super(owner, items, dao);
    }
}
