package com.dalveren.app.manager;

import com.dalveren.app.data.viewmodel.UserBriefInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBriefInfoCache {
    public static UserBriefInfoCache instance = null;
    public List<UserBriefInfo> recentUsers = new ArrayList();
    public Map<Long, UserBriefInfo> usersById = new HashMap();
    public Map<Long, UserBriefInfo> cachedUsersById = new HashMap();

    /**
     * Created lazily on the first call and reused after that.
     */
    public static UserBriefInfoCache getInstance() {
        if (instance == null) {
            instance = new UserBriefInfoCache();
        }
        return instance;
    }

    /**
     * Looks only in usersById, never in cachedUsersById, and returns null for unknown ids.
     */
    public UserBriefInfo getUser(long userId) {
        return this.usersById.get(Long.valueOf(userId));
    }
}
