package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.noti.ActivityNotiInteractor;
import com.dalveren.protocol.action.Notification;

import java.util.List;

/**
 * Code 11: an activity notification arrived. Its activity id becomes one of the unread activities
 * that the activity counter keeps, as NotificationProcessor (code 99) records an arrived action.
 * A copy that a delete notification of the same time or later removed (NotificationDeleteProcessor,
 * ActionRequiredDeleteCache) is a late one and is dropped.
 */
public class ActivityNotificationProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification n) {
        if (n.activity_id == null) {
            return;
        }
        ActivityNotiInteractor interactor = ShopeeApplication.get().appSession
                .getActivityNotificationDependencies().activityNotiInteractor;
        ActionRequiredDeleteCache deleteCache = interactor.actionRequiredDeleteCache;
        synchronized (deleteCache) {
            Integer deletedAt = deleteCache.deletedActivities.get(n.activity_id);
            if (deletedAt != null && n.ctime != null && deletedAt >= n.ctime) {
                return;
            }
        }
        ActivityCounter counter = interactor.activityCounter;
        synchronized (counter) {
            List<Long> ids = counter.mStore.unreadActivityIds.get();
            if (!ids.contains(n.activity_id)) {
                ids.add(n.activity_id);
                counter.mStore.unreadActivityIds.set(ids);
            }
        }
    }
}
