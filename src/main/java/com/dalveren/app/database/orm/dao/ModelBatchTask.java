package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBModel;

import java.util.List;

/**
 * Creates or updates each DBModel in one batch.
 */
public class ModelBatchTask extends DaoBatchTask<DBModel, Long> {
    public ModelBatchTask(ModelDao owner, List<DBModel> items, Dao<DBModel, Long> dao) {
        super(owner, items, dao);
    }
}
