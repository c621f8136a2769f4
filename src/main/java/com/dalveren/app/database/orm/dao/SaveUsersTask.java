package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBUserInfo;

import java.util.List;

/**
 * Creates or updates each DBUserInfo in one batch, stamped with the save time (the age that
 * UserShopInfoStore.getUserInfo reads, as its own saveUserInfo stamps it).
 */
public class SaveUsersTask extends DaoBatchTask<DBUserInfo, Long> {
    public SaveUsersTask(UserInfoDao owner, List<DBUserInfo> items, Dao<DBUserInfo, Long> dao) {
        super(owner, items, dao);
    }

    @Override
    public Void call() throws Exception {
        for (DBUserInfo item : items) {
            item.setUpdateTime(TimeHelper.currentTimeSeconds());
        }
        return super.call();
    }
}
