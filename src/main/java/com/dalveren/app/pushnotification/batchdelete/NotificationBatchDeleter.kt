/*
 * Batches notification delete requests and applies them to the notifications currently shown.
 * delete() queues each request and its tracking object under a shared lock, then reschedules a
 * DeleteTask on the main thread 500 ms out, so a burst of calls collapses into one run. The task
 * groups pending ids by chat thread and rewrites matching messages in thread notifications to the
 * deleted-message placeholder. It cancels plain notifications by noti_id, re-posts the rewritten
 * threads and rebuilds the chat group summary. Outcomes go through trackDelete, ids that matched
 * no shown notification are reported as NOTI_WAS_DELETED, and NotificationRefresher.refresh runs
 * last.
 */
package com.dalveren.app.pushnotification.batchdelete

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.pushnotification.NotificationData
import com.dalveren.app.pushnotification.NotificationRefresher
import com.dalveren.app.pushnotification.notificationui.chat.ChatNotificationHelper
import com.dalveren.ar.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class NotificationBatchDeleter(val appContext: Context, val notificationManager: NotificationManager) {

    /**
     * Written and read only inside synchronized(lock); cleared at the end of each DeleteTask scan.
     */
    val pendingMessages: MutableList<NotificationData> = CopyOnWriteArrayList()
    /**
     * Keyed by notiId, so a second delete for the same id replaces the earlier tracking object.
     */
    val trackingObjects = ConcurrentHashMap<String, DeleteTrackingObject>()
    val lock = Any()
    /**
     * Bound to the main looper, so every DeleteTask runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Queues one delete; deletes that arrive within half a second of each other are applied in
     * one pass.
     */
    fun delete(data: NotificationData, trackingObject: DeleteTrackingObject) {
        synchronized(lock) {
            pendingMessages.add(data)
            trackingObjects[data.notiId] = trackingObject
        }
        // Drops any DeleteTask still waiting on this handler, so only the task posted by the
        // latest call runs, 500 ms after that call.
        handler.removeCallbacksAndMessages(null)
        // A new DeleteTask each time, so pendingBuilders and lastNotification start empty on every
        // run.
        handler.postDelayed(DeleteTask(), 500L)
    }

    inner class DeleteTask : Runnable {

        /**
         * Set to the last active notification carrying an Int newNotiChatCount extra; it is
         * treated as the chat group summary.
         */
        var lastNotification: Notification? = null
        /**
         * Rebuilt thread notifications keyed by notification id, so notify() replaces the shown
         * notification in place.
         */
        val pendingBuilders = HashMap<Int, NotificationCompat.Builder>()

        fun replaceDeletedMessages(notiList: List<String>, notification: StatusBarNotification) {
        // Maps a message timestamp to the id being deleted, since messages in the style are
        // matched by timestamp.
        val dataMap = HashMap<Long, String>()
        var needToReCreateNoti = false


            val currentNotification = notification.notification
            val messageList = ChatNotificationHelper.getMessages(currentNotification)
            val builder = NotificationCompat.Builder(appContext, notification.getNotification())
            val messagingStyle = NotificationCompat.MessagingStyle(ChatNotificationHelper.createSenderPerson())
            for (mid in notiList) {
                // The message's timestamp is read from the notification extras under its id; a
                // missing, non-Long or zero value is tracked as MESSAGE_NOT_FOUND.
                val time = notification.notification.extras.get(mid) as? Long
                if (time != null && time != 0L)
                    dataMap[time] = mid
                else
                    trackDelete(trackingObjects[mid], DeleteStatus.MESSAGE_NOT_FOUND, mid)
            }


            if (!messageList.isEmpty()) {
                for (msg in messageList) {
                    var msgCpy = msg
                    val messageText = msg.text
                    // A matched message that is not yet the placeholder is swapped for a
                    // placeholder message with the same timestamp and person. A matched message
                    // that already shows the placeholder is only tracked as MESSAGE_WAS_DELETED. A
                    // matched message with null text takes neither branch.
                    if (dataMap.containsKey(msg.timestamp) && messageText != null && messageText.toString() != AppKitTools.getString(R.string.sp_notification_message_was_deleted).toString()) {
                        needToReCreateNoti = true
                        msgCpy = NotificationCompat.MessagingStyle.Message(AppKitTools.getString(R.string.sp_notification_message_was_deleted), msg.timestamp, msg.person)
                        trackDelete(trackingObjects[dataMap[msg.timestamp] ?: ""], DeleteStatus.SUCCESS, dataMap[msg.timestamp] ?: "")
                    } else if (dataMap.containsKey(msg.timestamp) && messageText != null && messageText.toString() == AppKitTools.getString(R.string.sp_notification_message_was_deleted).toString()) {
                        trackDelete(trackingObjects[dataMap[msg.timestamp] ?: ""], DeleteStatus.MESSAGE_WAS_DELETED, dataMap[msg.timestamp] ?: "")
                    }
                    // Every message is re-added in its original order, so the rebuilt style keeps
                    // the whole conversation.
                    messagingStyle.addMessage(msgCpy)
                }
            }
            builder.setStyle(messagingStyle)
            // A thread with no replaced message is not re-posted.
            if (needToReCreateNoti){
                pendingBuilders[notification.id] = builder
            }
        }

        fun trackDelete(trackingObject: DeleteTrackingObject?, deleteStatus: DeleteStatus, notiId: String?) {
            // A delete with no stored tracking object is not reported.
            if(notiId != null && trackingObject != null){
                AppUtils.trackNotificationDelete(
                    DeleteTrackingObject(
                        trackingObject.notiCode,
                        trackingObject.pnReceivedTime,
                        trackingObject.traceId,
                        trackingObject.notiSentTime,
                        notiId,
                        deleteStatus == DeleteStatus.SUCCESS,
                        deleteStatus.message))
            }
        }

        /*
        A Runnable to process pending deletes.
        Chat messages are replaced inside their thread notification, other notifications
        are cancelled, and the result of every pending delete is tracked.
        The pending queue is cleared on every run.
         */
        override fun run() {
            // Example: pending (t1, m1), (t1, m2), ("", n1) gives threadIdsMap {t1: [m1, m2]} and
            // notiIdsSet {n1}. Entries are removed as shown notifications match them. Whatever
            // remains after the scan is reported as NOTI_WAS_DELETED.
            val threadIdsMap = HashMap<String, MutableList<String>>()
            val notiIdsSet = HashSet<String>()
            synchronized(lock) {
                for (data in pendingMessages) {
                    if (data.threadId.isNotEmpty()) {
                         val dataList = threadIdsMap[data.threadId]
                         if(dataList == null){
                             threadIdsMap[data.threadId] = mutableListOf(data.notiId)

                         }else{
                             dataList.add(data.notiId)
                         }
                     } else if(data.notiId.isNotEmpty()){        // So far we have only noti_id
                       notiIdsSet.add(data.notiId)
                     }
                }

                for (status in notificationManager.activeNotifications) {
                    val threadId = status.notification.extras.get("thread_id") as? String
                    val notiId = status.notification.extras.get("noti_id") as? String
                    // Below API 24 this branch is skipped, and a thread notification can only
                    // match through its noti_id in the branch below.
                    if (threadId != null && threadId.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val notificationArrayList = threadIdsMap[threadId]
                        if(notificationArrayList != null) {
                            replaceDeletedMessages(notificationArrayList, status)
                            // Removing the thread keeps it out of the NOTI_WAS_DELETED pass and
                            // stops a second notification with the same thread_id from being
                            // rewritten again.
                            val removedIds = threadIdsMap.remove(threadId)
                        }
                    } else if (notiId != null && notiId.isNotEmpty() && notiIdsSet.contains(notiId)) {
                        notificationManager.cancel(status.id)
                        // Removed so the id is not also reported as NOTI_WAS_DELETED afterwards.
                        notiIdsSet.remove(notiId)
                        trackDelete(trackingObjects[notiId], DeleteStatus.SUCCESS, notiId)
                    }
                    val newNotiChatCount = status.notification.extras.get("newNotiChatCount") as? Int
                    if (newNotiChatCount != null) {
                        lastNotification = status.notification
                    }
                }
                pendingMessages.clear()
            }



            // Posting happens outside the lock. When a summary exists, GROUP_ALERT_SUMMARY keeps
            // the re-posted children from alerting again.
            for (entry in pendingBuilders.entries) {
                val builder = entry.value
                if (lastNotification != null) {
                    builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                }
                notificationManager.notify(entry.key, builder.build())
            }


            // The summary is rebuilt only on API 26+ and only when some thread notification was
            // re-posted, reusing the old summary's channel, group and count (0 if absent).
            if (lastNotification != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pendingBuilders.size > 0) {
                val lastCount = lastNotification!!.extras.get("newNotiChatCount") as? Int ?: 0
                val builder = NotificationCompat.Builder(appContext, lastNotification!!.channelId)
                val messagingStyle = NotificationCompat.InboxStyle()
                builder.setGroupSummary(true)
                builder.setGroup(lastNotification!!.group)
                builder.setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white)
                builder.setColor(AppUtils.getPrimaryColor(appContext))
                builder.setDefaults(6)
                builder.setPriority(2)
                builder.setOnlyAlertOnce(true)

                //this is the summary notification of the chat group
                messagingStyle.addLine(AppUtils.getNewMessageLabel(lastCount))
                builder.setStyle(messagingStyle)
                // The count is written back into the extras so the next scan can find this
                // notification as the summary again.
                builder.extras.putInt("newNotiChatCount", lastCount)
                notificationManager.notify(99910000, builder.build())
            }

            //Track all delete
            threadIdsMap.values.forEach {
                it.forEach {
                    trackDelete(trackingObjects[it], DeleteStatus.NOTI_WAS_DELETED, it)
                }
            }
            notiIdsSet.forEach {
                trackDelete(trackingObjects[it], DeleteStatus.NOTI_WAS_DELETED, it)
            }

            // Runs after every pass, even when nothing was deleted.
            NotificationRefresher.refresh(appContext)

        }
    }
}
