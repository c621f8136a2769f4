package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.CounterStore;
import com.dalveren.app.util.EventBus;

import java.util.List;

import javax.inject.Inject;

/**
 * The badge of the activity notifications: the ids not read yet, kept in the counter store.
 */
public class ActivityCounter {
    @Inject
    public CounterStore mStore;

    @Inject
    public EventBus mEventBus;

    /** An activity notification was deleted, so it no longer counts. */
    public synchronized void remove(long activityId) {
        List<Long> ids = mStore.unreadActivityIds.get();
        if (ids.remove(Long.valueOf(activityId))) {
            mStore.unreadActivityIds.set(ids);
        }
    }
}
