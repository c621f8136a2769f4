/*
 * Writes a list of ItemIdEntity rows as one Callable that returns Kotlin Unit. call() runs the
 * DAO's createOrUpdate on each item in list order, and the first SQLException ends the loop and
 * propagates to the caller.
 */
package com.dalveren.android.pluginchat.data.database.dao;

import com.dalveren.android.pluginchat.data.database.bean.ItemIdEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ItemIdUpsertCallable implements Callable<Unit> {
    public final ItemIdDao dao;
    public final List<ItemIdEntity> items;

    public ItemIdUpsertCallable(ItemIdDao itemIdDao, List<ItemIdEntity> list) {
        this.dao = itemIdDao;
        this.items = list;
    }

    @Override
    public Unit call() throws SQLException {
        for (ItemIdEntity itemIdEntity : this.items) {
            this.dao.getDao().createOrUpdate(itemIdEntity);
        }
        return Unit.INSTANCE;
    }
}
