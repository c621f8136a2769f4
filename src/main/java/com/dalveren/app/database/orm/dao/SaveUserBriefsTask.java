package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBUserBrief;

import java.util.List;

/**
 * Creates or updates each DBUserBrief in one batch.
 */
public class SaveUserBriefsTask extends DaoBatchTask<DBUserBrief, Long> {
    public SaveUserBriefsTask(UserBriefDao owner, List<DBUserBrief> items, Dao<DBUserBrief, Long> dao) {
        super(owner, items, dao);
    }
}
