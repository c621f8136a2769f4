package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;

import java.util.List;

/**
 * Creates or updates each DBModelSnapshot in one batch.
 */
public class ModelSnapshotBatchTask extends DaoBatchTask<DBModelSnapshot, Long> {
    public ModelSnapshotBatchTask(ModelSnapshotDao owner, List<DBModelSnapshot> items, Dao<DBModelSnapshot, Long> dao) {
        super(owner, items, dao);
    }
}
