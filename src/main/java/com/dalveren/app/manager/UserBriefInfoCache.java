/*
 * Process-wide cache of UserBriefInfo objects keyed by user id. getUser serves an id from
 * usersById. On a miss, it loads the stored brief, copies its fields into a new UserBriefInfo and
 * caches it.
 */
package com.dalveren.app.manager;

import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.DBUserBrief;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBriefInfoCache {
    public static UserBriefInfoCache instance = null;
    public List<UserBriefInfo> recentUsers = new ArrayList();
    public Map<Long, UserBriefInfo> usersById = new HashMap();
    public Map<Long, UserBriefInfo> cachedUsersById = new HashMap();

    public static UserBriefInfoCache getInstance() {
        if (instance == null) {
            instance = new UserBriefInfoCache();
        }
        return instance;
    }

    public UserBriefInfo getUser(long userId) {
        if (!usersById.containsKey(userId)) {
            // A user first asked for is read from the stored user briefs, when one is stored.
            DBUserBrief brief = new UserBriefStore().getUserBriefsById(Collections.singletonList(userId)).get(userId);
            // When no brief is stored, nothing is cached, so every later call for that id queries
            // the store again and returns null.
            if (brief != null) {
                UserBriefInfo user = new UserBriefInfo();
                user.setUserId(brief.getUserId());
                user.setShopId(brief.getShopId());
                user.setUserName(brief.getUserName());
                user.setNickName(brief.getNickname());
                user.setPortrait(brief.getPortrait());
                user.setStatus(brief.getStatus());
                user.setOfficialShop(brief.isOfficialShop());
                user.setShopeeVerified(brief.getShopeeVerified());
                // Only these eight fields are copied; any other UserBriefInfo fields keep their
                // defaults.
                usersById.put(userId, user);
            }
        }
        return this.usersById.get(Long.valueOf(userId));
    }
}
