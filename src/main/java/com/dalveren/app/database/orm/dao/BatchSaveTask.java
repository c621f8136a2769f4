package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * Creates or updates each of the rows in one batch.
 */
public class BatchSaveTask<T, ID> extends DaoBatchTask<T, ID> {
    public BatchSaveTask(List<T> items, Dao<T, ID> dao) {
        super(null, items, dao);
    }
}
