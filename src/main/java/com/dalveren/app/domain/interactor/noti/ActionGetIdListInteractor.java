package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.http.data.noti.ResponseActionIdListV4;
import com.dalveren.app.util.EventBus;
import com.dalveren.protocol.action.ActionGetIdList;
import com.dalveren.protocol.action.ResponseActionIdList;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.logging.Logger2;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;

/**
 * Interactor that fetches the id lists of the action box: the actions of one group
 * (fetchByGroup), or a page of a category's actions older than a given one (fetchByAction).
 * The ids are meant for ActionGetContentInteractor (notiHelper), which stores their contents and
 * fires actionGroupContentLoaded / actionContentLoaded for the action box; the response message
 * holds no id list yet (see fetch). A failed request posts ACTION_LIST_LOAD_FAIL with its error
 * code, as the folder preview does.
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

    /** Fetches the ids of a group's actions in the category. */
    public void fetchByGroup(long groupId, int actionType) {
        ActionGetIdList request = new ActionGetIdList.Builder()
                .requestid(new RequestId().getValueString())
                .groupid(groupId)
                .action_type(actionType)
                .action_cate(actionType)
                .build();
        fetch(request, groupId, actionType, false);
    }

    /** Fetches up to count ids of the category older than fromId (0: the newest). */
    public void fetchByAction(long fromId, int count, int type, int category) {
        ActionGetIdList request = new ActionGetIdList.Builder()
                .requestid(new RequestId().getValueString())
                .from_id(fromId)
                .count(count)
                .action_type(type)
                .action_cate(category)
                .build();
        fetch(request, 0, type, true);
    }

    private void fetch(final ActionGetIdList request, final long groupId, final int actionType, final boolean isProbe) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<ResponseActionIdListV4> response =
                            notificationApi.getActionIdList(request).execute();
                    ResponseActionIdListV4 body = response.body();
                    ResponseActionIdList legacy = body != null ? body.getLegacyResponse() : null;
                    int errcode = legacy != null && legacy.errcode != null ? legacy.errcode : -1;
                    if (!response.isSuccessful() || errcode != 0) {
                        eventBus.notifyEvent("ACTION_LIST_LOAD_FAIL", new BusEvent(errcode));
                        return;
                    }
                    List<Long> ids = new ArrayList<>();
                    for (Long id : legacy.actionid_list) {
                        if (!actionRequiredDeleteCache.deletedActions.containsKey(id)) {
                            ids.add(id);
                        }
                    }
                    // A probe that finds no ids ends here: a folder without them would be asked again without end.
                    boolean probe = isProbe && !legacy.actionid_list.isEmpty();
                    notiHelper.fetchActionContent(ids, legacy.actionid_list, groupId, actionType, probe);
                } catch (Exception e) {
                    Logger2.d(e);
                    eventBus.notifyEvent("ACTION_LIST_LOAD_FAIL", new BusEvent(-1));
                }
            }
        }, "ActionGetIdListInteractor", "ActionGetIdListInteractor");
    }
}
