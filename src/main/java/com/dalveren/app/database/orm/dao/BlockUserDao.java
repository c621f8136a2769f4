package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;

/**
 * The blocked users, keyed by user id.
 */
public class BlockUserDao extends BaseDao<DBBlockUser, Long> {
    public BlockUserDao(DatabaseHelper helper) {
        super(helper, DBBlockUser.class);
    }
}
