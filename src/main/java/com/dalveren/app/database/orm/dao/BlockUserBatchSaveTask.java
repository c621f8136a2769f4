package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;

import java.util.List;

/**
 * Creates or updates each DBBlockUser in one batch.
 */
public class BlockUserBatchSaveTask extends DaoBatchTask<DBBlockUser, Long> {
    public BlockUserBatchSaveTask(BlockUserDao owner, List<DBBlockUser> items, Dao<DBBlockUser, Long> dao) {
        super(owner, items, dao);
    }
}
