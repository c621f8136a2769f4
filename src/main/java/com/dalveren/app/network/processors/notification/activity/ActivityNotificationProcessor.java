package com.dalveren.app.network.processors.notification.activity;

import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ActivityStore;
import com.dalveren.app.domain.interactor.noti.ActivityNotiInteractor;
import com.dalveren.app.domain.interactor.noti.GetActivityListInteractor;
import com.dalveren.app.util.EventBus;

/**
 * Processes activity notifications.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class ActivityNotificationProcessor {
    public final EventBus eventBus;
    public final ActivityStore activityStore;
    public final ActivityIdStore activityIdStore;

    public ActivityNotificationProcessor(EventBus eventBus, ActivityStore activityStore, ActivityIdStore activityIdStore) {
        this.eventBus = eventBus;
        this.activityStore = activityStore;
        this.activityIdStore = activityIdStore;
    }

    /**
     * The activity notification and list interactors.
     */
    public static class Dependencies {
        public final ActivityNotiInteractor activityNotiInteractor;
        public final GetActivityListInteractor activityListInteractor;

        public Dependencies(ActivityNotiInteractor activityNotiInteractor, GetActivityListInteractor activityListInteractor) {
            this.activityNotiInteractor = activityNotiInteractor;
            this.activityListInteractor = activityListInteractor;
        }
    }
}
