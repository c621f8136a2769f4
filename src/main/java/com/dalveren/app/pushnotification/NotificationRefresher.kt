package com.dalveren.app.pushnotification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.notificationui.group.NotificationGroupBuilder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the app's record of shown push notifications in step with the status bar.
 */
object NotificationRefresher {

    @JvmStatic
    val pushNotificationManager: PushNotificationManager by lazy {
        PushNotificationManager(ShopeeApplication.get())
    }

    /**
     * Drops the shown notifications that the user or a delete has since removed from the status
     * bar.
     */
    @JvmStatic
    fun refresh(context: Context) {
        pushNotificationManager.refresh()
    }
}

class PushNotificationManager(context: Context) {
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val shownNotifications: MutableList<NotificationData> = CopyOnWriteArrayList()
    var lastNotification: NotificationData? = null
        private set

    fun setLastNotification(data: NotificationData?) {
        lastNotification = data
    }

    fun show(context: Context, data: NotificationData) {
        val notifications = NotificationGroupBuilder(listOf(data)).buildNotifications(context)
        for ((id, notification) in notifications) {
            notificationManager.notify(id, notification)
        }
        shownNotifications.add(data)
        lastNotification = data
    }

    fun refresh() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val active = notificationManager.activeNotifications
        val threadIds = active.mapNotNull { it.notification.extras.getString("thread_id") }.toSet()
        val notiIds = active.mapNotNull { it.notification.extras.getString("noti_id") }.toSet()
        shownNotifications.removeAll { data ->
            if (data.threadId.isNotEmpty()) data.threadId !in threadIds
            else data.notiId.isNotEmpty() && data.notiId !in notiIds
        }
        if (active.isEmpty()) {
            shownNotifications.clear()
            lastNotification = null
        }
    }
}
