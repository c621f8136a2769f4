package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Creates or updates each of the rows; run through Dao.callBatchTasks, so all are written in one
 * transaction. It does what Dao.createOrUpdate does without that method's lock on the dao: a thread
 * in createOrUpdate holds the lock while it waits for the connection this transaction holds.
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
            ID id = dao.extractId(item);
            if (id == null || !dao.idExists(id)) {
                dao.create(item);
            } else {
                dao.update(item);
            }
        }
        return null;
    }
}
