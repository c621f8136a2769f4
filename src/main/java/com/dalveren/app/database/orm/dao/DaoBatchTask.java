package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Creates or updates each of the rows; run through Dao.callBatchTasks, so all are written in one
 * transaction.
 */
public class DaoBatchTask<T, ID> implements Callable<Void> {
    public final BaseDao<T, ID> owner;
    public final List<T> items;
    public final Dao<T, ID> dao;

    public DaoBatchTask(BaseDao<T, ID> owner, List<T> items, Dao<T, ID> dao) {
        this.owner = owner;
        this.items = items;
        this.dao = dao;
    }

    @Override
    public Void call() throws Exception {
        for (T item : items) {
            dao.createOrUpdate(item);
        }
        return null;
    }
}
