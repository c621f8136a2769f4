package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBItemAttribute;

import java.util.List;

/**
 * Creates or updates each DBItemAttribute in one batch.
 */
public class AttributeBatchTask extends DaoBatchTask<DBItemAttribute, Integer> {
    public AttributeBatchTask(AttributeDao owner, List<DBItemAttribute> items, Dao<DBItemAttribute, Integer> dao) {
        super(owner, items, dao);
    }
}
