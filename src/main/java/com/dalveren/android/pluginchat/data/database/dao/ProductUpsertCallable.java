/*
 * Persists ProductDbItem objects through ItemDetailDao. call() runs createOrUpdate on each item in
 * list order and returns Kotlin Unit once all have been written.
 */
package com.dalveren.android.pluginchat.data.database.dao;

import com.dalveren.plugins.chatinterface.product.db.ProductDbItem;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ProductUpsertCallable implements Callable<Unit> {
    public final ItemDetailDao dao;
    public final List<ProductDbItem> items;

    public ProductUpsertCallable(ItemDetailDao itemDetailDao, List<ProductDbItem> list) {
        this.dao = itemDetailDao;
        this.items = list;
    }

    @Override
    public Unit call() throws SQLException {
        for (ProductDbItem productDbItem : this.items) {
            this.dao.getDao().createOrUpdate(productDbItem);
        }
        return Unit.INSTANCE;
    }
}
