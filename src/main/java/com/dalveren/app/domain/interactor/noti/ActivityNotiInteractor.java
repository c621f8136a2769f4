package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Interactor of the activity notifications.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class ActivityNotiInteractor {
    public final EventBus eventBus;
    public final AbTestStore abTestStore;
    public final ActionUnreadStore actionUnreadStore;
    public final IdListStore idListStore;
    public final ActivityCounter activityCounter;
    public final UserInfo userInfo;
    public final ActionRequiredDeleteCache actionRequiredDeleteCache;

    public ActivityNotiInteractor(EventBus eventBus, AbTestStore abTestStore, ActionUnreadStore actionUnreadStore, IdListStore idListStore, ActivityCounter activityCounter, UserInfo userInfo, ActionRequiredDeleteCache actionRequiredDeleteCache) {
        this.eventBus = eventBus;
        this.abTestStore = abTestStore;
        this.actionUnreadStore = actionUnreadStore;
        this.idListStore = idListStore;
        this.activityCounter = activityCounter;
        this.userInfo = userInfo;
        this.actionRequiredDeleteCache = actionRequiredDeleteCache;
    }
}
