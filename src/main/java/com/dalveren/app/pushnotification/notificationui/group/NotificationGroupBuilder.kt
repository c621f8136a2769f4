/*
 * Turns a batch of push payloads into Android notifications plus group summaries, keyed by the
 * notification id each should be posted under. buildNotifications splits the batch: chat payloads
 * of pnType 1 with a "CHAT_PN" thread id are merged per thread into one MessagingStyle
 * notification, and every other payload becomes its own notification grouped by its type. Each
 * group records its sound settings in soundInfoMap, and a final pass builds one summary per entry,
 * so that pass must run after both lists are processed. Message images are downloaded, written
 * under a per-thread cache name and shared through a FileProvider uri.
 */
package com.dalveren.app.pushnotification.notificationui.group

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.IconCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.pushnotification.NotificationChannelHelper
import com.dalveren.app.pushnotification.NotificationData
import com.dalveren.app.pushnotification.notificationui.chat.ChatNotificationComparator
import com.dalveren.app.pushnotification.notificationui.chat.ChatNotificationHelper
import com.dalveren.app.pushnotification.notificationui.single.SingleNotificationBuilder
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.WindowFlags
import com.dalveren.ar.R
import java.io.File
import java.io.FileOutputStream
import kotlin.math.pow

/**
 * Holds mutable results, so each instance is meant for one buildNotifications call; a second call
 * adds to the same maps and resets chatCount.
 */
class NotificationGroupBuilder(val items: List<NotificationData>) {
    /**
     * Insertion order is kept, so children come before their group summaries when the returned map
     * is iterated.
     */
    val notificationMap = LinkedHashMap<Int, Notification>()
    /**
     * Keyed by group: a payload type for normal items, or 99910000 for chat; a later item of the
     * same type replaces the earlier sound info.
     */
    val soundInfoMap = HashMap<Int, SoundId>()

    /**
     * Summary keys derive from this base: a normal type 5 gets summary id 99900005, and chat uses
     * 99900000 + 10000 = 99910000.
     */
    val groupIdBase = 99900000
    /**
     * Set from the chat list size and read when the chat summary text is built.
     */
    var chatCount = 0

    fun buildNotifications(context: Context): LinkedHashMap<Int, Notification> {
        if (items.isNotEmpty()) {

            val shopeeChatList = mutableListOf<NotificationData>()
            val normalList = mutableListOf<NotificationData>()
            items.forEach { data ->
                val isShopeeChatPN =
                    data.pnType == 1 && data.threadId.startsWith("CHAT_PN")
                if (isShopeeChatPN) {
                    shopeeChatList.add(data)
                } else {
                    normalList.add(data)
                }
            }

            normalList.forEach {
                // The millisecond clock truncated to Int seeds the id, and the loop steps past
                // keys already taken within this batch.
                var id = System.currentTimeMillis().toInt()
                while (notificationMap.containsKey(id)) id++
                val notification =
                    SingleNotificationBuilder(it).buildNotification(context).run {
                        // for notification Group
                        setGroup(it.type.toString())
                        setGroupAlertBehavior(1)
                        build()
                    }
                notificationMap[id] = notification
                val soundType = AppKitTools.getSoundType(it)
                // Only the sound of the last item of each type survives for that type's summary.
                soundInfoMap[it.type] = SoundId(soundType, it.dynamicRingtoneName)
            }

            val notificationDataMap =
                mutableMapOf<String, MutableList<NotificationData>>() // <threadId, NotificationData>

            // Groups chat payloads by thread id, keeping their arrival order inside each thread.
            shopeeChatList.forEach {
                if (notificationDataMap[it.threadId] == null) {
                    notificationDataMap[it.threadId] = mutableListOf(it)
                } else {
                    notificationDataMap[it.threadId]?.add(it)
                }
            }

            notificationDataMap.mapValues { it.value.toList() }.values.forEach { list ->
                var shortcutId = System.currentTimeMillis().toInt()
                while (notificationMap.containsKey(shortcutId)) shortcutId++
                val idPersonCache: MutableMap<Pair<String, String>, Person> =
                    HashMap()

                val threadId = list[0].threadId

                // If a notification for this thread is already showing, its id and content are
                // reused so the new messages extend it instead of posting a second one.
                val activeNotificationById = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                                as NotificationManager
                        // first throws when no active notification carries this thread_id extra;
                        // the catch turns that into null, so a fresh builder is made.
                        val notification = manager.activeNotifications.first {
                            it.notification.extras["thread_id"] == threadId
                        }
                        Pair(notification.id, notification.notification)
                    } catch (e: Exception) {
                        Logger2.d(e)
                        null
                    }
                } else null

                val builder = if (activeNotificationById != null) {
                    NotificationCompat.Builder(
                        context,
                        activeNotificationById.second
                    )
                } else {
                    // A fresh builder takes its channel from the sound type of the thread's first
                    // payload.
                    val soundType = AppKitTools.getSoundType(list[0])
                    val channel = NotificationChannelHelper.channelIdForType(soundType)
                    val notificationChannel = NotificationChannelHelper.resolveChannelId(channel)
                    NotificationCompat.Builder(
                        context,
                        notificationChannel
                    ).apply {
                        setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white)
                        setColor(AppUtils.getPrimaryColor(context))
                        setTicker(list[0].message)
                        setNumber(1)
                        setAutoCancel(true)
                        setVisibility(1)
                        val launch = (list[0].intent ?: AppUtils.createHomeIntent()).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                        if (list[0].isInGroup) {
                            // The request code is the current millis modulo 10^10, converted to
                            // Long and then to Int, so each grouped launch usually gets its own
                            // PendingIntent.
                            setContentIntent(PendingIntent.getActivity(context, ((System.currentTimeMillis()) % (10.0.pow(10))).toLong().toInt(), launch, WindowFlags.withTranslucentNavFlag(PendingIntent.FLAG_UPDATE_CURRENT)))
                        } else {
                            // Cancelling the request-code-0 PendingIntent first makes the next
                            // getActivity create a new one carrying this launch intent rather than
                            // returning the old one.
                            PendingIntent.getActivity(context, 0, launch, WindowFlags.withTranslucentNavFlag(PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT))
                                .cancel()
                            PendingIntent.getActivity(context, 0, launch, WindowFlags.withTranslucentNavFlag(PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT))
                                .let {
                                    setContentIntent(it)
                                }
                        }
                    }
                }

                AppKitTools.applyNotificationSound(context, builder, list[0])
                list.forEach {
                    val uniqueId = Pair(it.title, it.threadId)
                    // A sender is keyed by title plus thread id, so its avatar is fetched and its
                    // Person built only once per thread.
                    if (idPersonCache.containsKey(uniqueId) && idPersonCache[uniqueId] != null) return@forEach
                    var roundedIcon: Bitmap? = null
                    // Avatars are loaded only on API 28 and above; a load failure is logged and
                    // the Person is built without an icon.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val imageUrl = it.avatarUrl
                        if (!imageUrl.isNullOrEmpty()) {
                            try {
                                roundedIcon = ImageLoaderFactory.imageLoader
                                    .with(context).asBitmap().apply {
                                        url = "http://cdn.store.example/file/$imageUrl"
                                    }.get() as Bitmap
                            } catch (e: Exception) {
                                Logger2.d(e)
                            }
                        }
                    }
                    val person = Person.Builder().apply {
                        setKey(uniqueId.first + uniqueId.second)
                        setName(uniqueId.first)
                        if (roundedIcon != null) {
                            setIcon(IconCompat.createWithBitmap(roundedIcon))
                        }
                    }.build()
                    idPersonCache[uniqueId] = person
                }

                if (list.isNotEmpty()) {
                    val layout = mutableListOf<NotificationCompat.MessagingStyle.Message>().apply {
                        if (activeNotificationById != null) {
                            // Messages already shown in the active notification are carried over
                            // ahead of the new ones.
                            addAll(ChatNotificationHelper.getMessages(activeNotificationById.second))
                        }
                        list.forEach {
                            val person = idPersonCache[Pair(it.title, it.threadId)]
                            val message = NotificationCompat.MessagingStyle.Message(
                                it.message,
                                it.chatCreateTime,
                                person
                            )
                            val imageUrl = it.imageUrl
                            // use the image name to generate the image cache name
                            // <threadId>:<hashCode>
                            if (!imageUrl.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                // A null uri, from a failed download or a rejected file name,
                                // leaves the message as text only.
                                val uri = createMessageImageUri(context, threadId, it.imageUrl)
                                if (uri != null) {
                                    message.setData("image/*", uri)
                                }
                            }
                            add(message)
                            if (it.notiId.isNotEmpty()) {
                                builder.extras.apply {
                                    // Each message with a notiId stores its create time in the
                                    // notification extras under that id.
                                    putLong(it.notiId, it.chatCreateTime)
                                }
                            }
                        }
                        // Old and new messages are reordered together by
                        // ChatNotificationComparator when there is more than one.
                        if (size > 1) sortWith(ChatNotificationComparator())
                    }
                    val displayNamePref = UserDataStore.getInstance().getDisplayNamePref()
                    val meDisplayName =
                        displayNamePref.b(displayNamePref.b_4, displayNamePref.c, "") as String
                    val p = (Person.Builder().apply {
                        setKey(meDisplayName)
                        setName(meDisplayName)
                    }.build())
                    // also, not apply: the style's own apply(builder) member would take the lambda.
                    val style = NotificationCompat.MessagingStyle(p).also { messagingStyle ->
                        layout.forEach {
                            messagingStyle.addMessage(it)
                        }
                    }
                    builder.setStyle(style)
                }

                // for notification group
                builder.extras.putString("thread_id", threadId)
                // An updated thread keeps the id of the notification it replaces; otherwise the id
                // found free for this thread is used.
                val id = activeNotificationById?.first ?: shortcutId
                // This string must match the summary built for key 99910000, whose group is
                // id.toString().
                builder.setGroup("99910000")
                builder.setGroupAlertBehavior(1)
                val notification = builder.build()
                notificationMap[id] = notification
            }

            if (shopeeChatList.isNotEmpty()) {
                // One summary covers all chat threads, using the sound of the first chat payload.
                soundInfoMap[99910000] =
                    SoundId(
                        AppKitTools.getSoundType(shopeeChatList.first()),
                        shopeeChatList.first().dynamicRingtoneName
                    )
            }

            chatCount = shopeeChatList.size
        }

        // prepare ringtone
        if (soundInfoMap.isNotEmpty()) {
            // One summary is built per sound entry; its group name equals id.toString(), matching
            // the group set on the children.
            soundInfoMap.forEach { (id, soundInfo) ->
                val notificationChannel = NotificationChannelHelper.channelIdForType(
                    soundInfo.soundType,
                    soundInfo.dynamicRingtoneId
                )
                val builder = NotificationCompat.Builder(
                    context,
                    notificationChannel
                ).apply {
                    // for notification Group
                    setGroupSummary(true)
                    setGroup(id.toString())
                    setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white)
                    setColor(AppUtils.getPrimaryColor(context))
                    setDefaults(6)
                    setPriority(2)
                }
                AppKitTools.applyGroupNotificationSound(context, builder, soundInfo)
                // 99900000 + 10000 is the chat group; its summary is stored under 99910000 itself
                // and shows the new-message label for chatCount.
                if (id == groupIdBase + 10000) { // real time message
                    val chatMessages = NotificationCompat.InboxStyle()
                    val digest = AppUtils.getNewMessageLabel(chatCount)
                    chatMessages.addLine(digest)
                    builder.setStyle(chatMessages)
                    builder.extras.putInt("newNotiChatCount", chatCount)
                    builder.setAutoCancel(true)
                    val notification = builder.build()
                    notificationMap[id] = notification
                } else {
                    val notification = builder.build()
                    // Normal summaries are offset by groupIdBase, so type 3 is stored under
                    // 99900003 and does not collide with the chat key.
                    notificationMap[groupIdBase + id] = notification
                }
            }
        }
        return notificationMap
    }

    // Downloads the message image, caches it as <threadId>:<hashCode> and shares it with the system UI
    private fun createMessageImageUri(context: Context, threadId: String, imageUrl: String?): Uri? {
        // A null or empty name yields null before any download or file work.
        if (imageUrl.isNullOrEmpty()) return null
        var uri: Uri? = null
        try {
            val bitmap = ImageLoaderFactory.imageLoader
                .with(context).asBitmap().apply {
                    url = "http://cdn.store.example/file/$imageUrl"
                }.get() as Bitmap
            val pathManager = BBPathManager.getInstance()
            // The cache name is threadId, a colon and the url's hashCode; a thread id that
            // resolves outside the media folder returns null.
            val file = resolveMediaFile(
                pathManager.getDirPath("notification_media", false),
                "$threadId:${imageUrl.hashCode()}"
            ) ?: return null
            // An earlier image under the same name is deleted and rewritten, so the latest
            // download always wins.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            }
            // The uri is assigned only after the JPEG (quality 80) is written; any failure before
            // this point is caught and null is returned.
            uri = FileProvider.getUriForFile(
                context,
                "com.dalveren.ar.fileprovider",
                file
            )
            try {
                // A failed grant is only logged, and the uri is still returned.
                context.grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: Exception) {
                Logger2.d(e)
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
        return uri
    }

    // Resolves the file name inside the given folder, or null if the name points elsewhere
    private fun resolveMediaFile(dirPath: String?, name: String): File? {
        // Canonicalising "." gives the folder's real path, free of links and relative parts, for
        // comparison below.
        val base = File(dirPath, ".").canonicalFile
        val file = File(dirPath, name)
        // Accepts the name only when its canonical parent is exactly that folder: "t1:42" passes,
        // while a name holding "../" or a slash resolves elsewhere and gives null.
        return if (file.canonicalFile.parentFile == base) file else null
    }

    /**
     * Sound settings for one group summary: the sound type and an optional dynamic ringtone id,
     * both passed to channel lookup and to applyGroupNotificationSound.
     */
    data class SoundId(
        val soundType: Int,
        val dynamicRingtoneId: String?,
    )
}
