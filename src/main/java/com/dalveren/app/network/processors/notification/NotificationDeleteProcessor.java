/*
 * Removes locally held notification data when a deletion is reported. An activity deletion takes
 * precedence: if activity_id is present, the activity is removed from its store and counter, an
 * event is dispatched, the delete cache is told, and nothing else runs. Otherwise an action or
 * group deletion is handled, but only for a non-negative group id and a category that has a
 * registered notification folder. All collaborators come from a holder the application session
 * builds.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class NotificationDeleteProcessor implements NotificationProcessor.Handler {

    /**
     * The constructor parameter order differs from the field order (activityCounter and
     * actionStatusStore come before the two stores), so match arguments by type.
     */
    public static class DeleteDependencies {
        public final EventBus bus;
        public final UserActivityStore activityStore;
        public final ActionContentStore actionStore;
        public final ActivityCounter activityCounter;
        public final ActionUnreadStore actionStatusStore;
        public final ActionGroupStore groupStore;
        public final ActionRequiredDeleteCache deleteCache;
        public final ActionGetIdListInteractor deleteInteractor;

        public DeleteDependencies(EventBus bus, ActivityCounter activityCounter,
                ActionUnreadStore actionStatusStore,
                UserActivityStore activityStore, ActionContentStore actionStore,
                ActionGroupStore groupStore, ActionRequiredDeleteCache deleteCache,
                ActionGetIdListInteractor deleteInteractor) {
            this.bus = bus;
            this.activityStore = activityStore;
            this.actionStore = actionStore;
            this.activityCounter = activityCounter;
            this.actionStatusStore = actionStatusStore;
            this.groupStore = groupStore;
            this.deleteCache = deleteCache;
            this.deleteInteractor = deleteInteractor;
        }
    }

    @Override
    public void process(Notification notification) {
        // A null notification is ignored.
        if (notification == null) {
            return;
        }

        DeleteDependencies di = ShopeeApplication.get().appSession.createNotificationProcessor2();
        BusType busType = BusType.NETWORK_BUS;

        if (notification.activity_id != null) {
            di.activityStore.deleteByActivityId(notification.activity_id);
            di.activityCounter.remove(notification.activity_id);
            EventDispatcher.dispatch("ACTIVITY_REMOVED_SUCCESS",
                    new BusEvent(notification.activity_id), busType);
            di.deleteCache.activityDeleted(notification.activity_id, notification.ctime);
            // Because of this return, a notification that carries both an activity id and an
            // action or group id deletes only the activity.
            return;
        }

        long groupid = AppKitTools.toLong(notification.groupid);
        int iactionCategory = AppUtils.getActionCategory(notification);
        // groupid > -1 admits zero, which below is treated as an action with no group. Categories
        // without a folder registered in NotiFolderRegistry are left untouched.
        if (groupid > -1 && NotiFolderRegistry.INSTANCE.hasFolderType(iactionCategory)) {
            if (notification.action_id != null) {
                di.actionStore.deleteActionContent(notification.action_id);
                // For a grouped action the status entry is keyed by the group id, otherwise by the
                // action id. For example, groupid 0 with action_id 77 deletes status 77, while
                // groupid 12 with action_id 77 deletes status 12.
                long id = groupid > 0 ? groupid : notification.action_id;
                di.actionStatusStore.deleteByIdAndCategory(id, iactionCategory);
                EventDispatcher.dispatch("ACTION_REMOVE_SUCCESS", new BusEvent(id), busType);
                if (groupid > 0) {
                    // Only grouped actions call fetchByGroup, using the group id and category.
                    di.deleteInteractor.fetchByGroup(groupid, iactionCategory);
                }
                di.deleteCache.arDeleted(notification.action_id, notification.ctime);
                // This uses the converted groupid, so a null field counts as no group here.
                if (groupid > 0) {
                    di.deleteCache.groupDeleted(notification.groupid, notification.ctime);
                }
            } else if (notification.groupid != null) {
                // Unboxing cannot meet null here, because this branch checked groupid first.
                long groupId = notification.groupid;
                di.actionStatusStore.deleteByIdAndCategory(groupId,
                        iactionCategory);
                di.groupStore.deleteGroup(notification.groupid);
                EventDispatcher.dispatch("ACTION_REMOVE_SUCCESS",
                        new BusEvent(groupId), busType);
                di.deleteCache.groupDeleted(notification.groupid, notification.ctime);
            }
        }
    }
}
