package com.dalveren.app.data.viewmodel.noti;

import java.util.HashMap;
import java.util.Map;

/**
 * The action-required entries, groups and activities deleted during this run, each with the
 * creation time of the delete notification, so that a late copy of a deleted entry can be told
 * apart from a newer one.
 */
public class ActionRequiredDeleteCache {
    public final Map<Long, Integer> deletedActions = new HashMap<>();
    public final Map<Long, Integer> deletedGroups = new HashMap<>();
    public final Map<Long, Integer> deletedActivities = new HashMap<>();

    public synchronized void arDeleted(Long actionId, Integer ctime) {
        deletedActions.put(actionId, ctime);
    }

    public synchronized void groupDeleted(Long groupId, Integer ctime) {
        deletedGroups.put(groupId, ctime);
    }

    public synchronized void activityDeleted(Long activityId, Integer ctime) {
        deletedActivities.put(activityId, ctime);
    }
}
