/*
 * Holds the stores, activity counter and GetItemBatchLegacyInteractor used for activity lists,
 * plus the job type that carries a list request. The helper only keeps references and does no work
 * itself.
 */
package com.dalveren.app.helper;

import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.store.ItemDetailStore;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.base.BaseInteractor;
import com.dalveren.app.domain.interactor.chat.GetItemBatchLegacyInteractor;

public class ActivityListHelper {

    /**
     * Job describing one activity-list fetch. Its key encodes both arguments, so unreadOnly true
     * with start 20 becomes "GetActivityListInteractor_true_20".
     */
    public static class GetActivityListRequest extends BaseInteractor.Job {
        public final int limit;
        public final boolean unreadOnly;

        public GetActivityListRequest(boolean unreadOnly, int start) {
            super("GetActivityListInteractor_" + unreadOnly + "_" + start, "use_case", 500, true);
            // The start argument is stored in the field named limit.
            this.limit = start;
            this.unreadOnly = unreadOnly;
        }
    }

    public final UserActivityStore userStore;
    public final ItemDetailStore settingStore;
    public final UserShopInfoStore chatStore;
    public final ActivityCounter activityCounter;
    public final IdListStore notificationStore;
    public final GetItemBatchLegacyInteractor chatInteractor;

    /**
     * Parameters are stored under different field names: the ItemDetailStore goes to settingStore,
     * the UserShopInfoStore to chatStore, and the interactor to chatInteractor.
     */
    public ActivityListHelper(
            UserActivityStore userActivityStore,
            ItemDetailStore itemDetailStore,
            UserShopInfoStore userShopInfoStore,
            ActivityCounter activityCounter,
            GetItemBatchLegacyInteractor getItemBatchLegacyInteractor,
            IdListStore notificationStore
    ) {
        this.userStore = userActivityStore;
        this.settingStore = itemDetailStore;
        this.chatStore = userShopInfoStore;
        this.activityCounter = activityCounter;
        this.notificationStore = notificationStore;
        this.chatInteractor = getItemBatchLegacyInteractor;
    }
}
