/*
 * Handles each incoming TCP notification by getting an interactor through the app session and
 * setting its action category. Only when NotiFolderRegistry has that category does it fill in the
 * ids and other fields and run the interactor; notifications of any other category are dropped.
 */
package com.dalveren.app.network.processors.notification

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.noti.NewActionRequireArrivalInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry
import com.dalveren.arch.network.tcp.processor.TcpNotificationProcessor
import com.dalveren.arch.network.tcp.processor.TcpProcessor
import com.dalveren.protocol.action.Notification

class NotificationProcessor : TcpProcessor.NotificationProcessor {

    /** A handler of one notification code, registered in NotificationProcessor2. */
    interface Handler : TcpNotificationProcessor.Handler

    class NotificationInteractorHolder(
        val notificationInteractor: NewActionRequireArrivalInteractor
    )

    override fun onNotification(notification: Notification) {
        val notificationInteractor = ShopeeApplication.getInstance().appSession.createNotificationInteractorHolder().notificationInteractor
        /**
         * The category must be set first because the registry check reads it from the interactor.
         */
        notificationInteractor.arType = AppUtils.getActionCategory(notification)
        if (NotiFolderRegistry.hasFolderType(notificationInteractor.arType)) {
            // safeLong converts the string ids to longs, which the group check below compares
            // against zero.
            notificationInteractor.activityId = AppKitTools.safeLong(notification.action_id)
            val groupId = AppKitTools.safeLong(notification.groupid)
            notificationInteractor.groupId = groupId
            // Without a group the action id is used instead
            notificationInteractor.lastActionTime = if (groupId <= 0L) notificationInteractor.activityId else groupId
            notificationInteractor.unreadCount = notification.ctime
            // Runs only after every field has been assigned.
            notificationInteractor.run()
        }
    }
}
