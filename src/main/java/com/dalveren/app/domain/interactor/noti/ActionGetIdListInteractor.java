package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.util.EventBus;

/**
 * Interactor that fetches the id lists of the action box.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class ActionGetIdListInteractor {
    public final EventBus eventBus;
    public final NotificationApi notificationApi;
    public final AbTestStore abTestStore;
    public final ActionGroupStore actionGroupStore;
    public final ActionContentStore actionContentStore;
    public final ActionUnreadStore actionUnreadStore;
    public final ActionRequiredDeleteCache actionRequiredDeleteCache;
    public final ActionGetContentInteractor notiHelper;

    public ActionGetIdListInteractor(EventBus eventBus, NotificationApi notificationApi, AbTestStore abTestStore, ActionGroupStore actionGroupStore, ActionContentStore actionContentStore, ActionUnreadStore actionUnreadStore, ActionRequiredDeleteCache actionRequiredDeleteCache, ActionGetContentInteractor notiHelper) {
        this.eventBus = eventBus;
        this.notificationApi = notificationApi;
        this.abTestStore = abTestStore;
        this.actionGroupStore = actionGroupStore;
        this.actionContentStore = actionContentStore;
        this.actionUnreadStore = actionUnreadStore;
        this.actionRequiredDeleteCache = actionRequiredDeleteCache;
        this.notiHelper = notiHelper;
    }
}
