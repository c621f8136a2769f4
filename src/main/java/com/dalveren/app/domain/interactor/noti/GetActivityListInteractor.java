package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.util.EventBus;

/**
 * Interactor that fetches the user's activity list.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class GetActivityListInteractor {
    public final EventBus eventBus;
    public final NotificationApi notificationApi;
    public final UserActivityStore userActivityStore;
    public final IdListStore idListStore;
    public final ActivityCounter activityCounter;

    public GetActivityListInteractor(EventBus eventBus, NotificationApi notificationApi, UserActivityStore userActivityStore, IdListStore idListStore, ActivityCounter activityCounter) {
        this.eventBus = eventBus;
        this.notificationApi = notificationApi;
        this.userActivityStore = userActivityStore;
        this.idListStore = idListStore;
        this.activityCounter = activityCounter;
    }
}
