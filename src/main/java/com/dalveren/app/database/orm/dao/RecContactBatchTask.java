package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBContactInfo;

import java.util.List;

/**
 * Creates or updates each DBContactInfo in one batch.
 */
public class RecContactBatchTask extends DaoBatchTask<DBContactInfo, Integer> {
    public RecContactBatchTask(RecContactDao owner, List<DBContactInfo> items, Dao<DBContactInfo, Integer> dao) {
        super(owner, items, dao);
    }
}
