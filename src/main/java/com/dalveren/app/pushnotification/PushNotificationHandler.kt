/*
 * Receives push payloads as string maps, turns them into shown or deleted notifications, and
 * uploads the device's push token. `handlePushData` routes a map with "content" through
 * `parseOfflineDataAndNotify`; otherwise a map with "invi" can set a preference flag. Parsing
 * happens in `OfflinePushData`. Delete requests then go to the batch delete manager. Other pushes
 * get a launch intent and a type, tracking extras on the intent, a `NotificationData`, a
 * channel-enabled check, and finally display plus an impression event. For token upload,
 * `gcmRegisterCallback` stores `refreshCallback` as a pending job and then sends `registrationId`
 * with `pushProvider`, so `registrationId` must be assigned before that callback fires.
 */
package com.dalveren.app.pushnotification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.RedirectParameters
import com.dalveren.app.database.orm.bean.DBPushMessageToFetch
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.http.data.noti.ChatPushCustomData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.pushnotification.batchdelete.DeleteTrackingObject
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.util.WindowFlags
import com.dalveren.app.util.jobs.Job2
import com.dalveren.app.web.WebRegister
import com.dalveren.ar.R
import com.dalveren.intercomprotocol.PushProvider
import com.dalveren.sdk.getEventBus
import com.dalveren.sdk.event.DataEvent
import org.json.JSONException
import java.util.Collections
import java.util.regex.Pattern

class PushNotificationHandler(val context: Context, protocol: PushProvider) {

    /**
     * Set only in `init`; a protocol ordinal other than 0 or 1 leaves it null, which
     * `uploadRegistrationId` sends as "".
     */
    @JvmField var pushProvider: String? = null
    /**
     * The register callback uploads whatever value this holds at the moment it succeeds.
     */
    @JvmField var registrationId: String = ""
    var gcmRegisterCallback: Job2 = object : Job2 {
        override fun onSuccess() {
            // `refreshCallback` is filed under this fixed key before the token upload starts.
            RequestManager.getInstance().pendingJobs.put(
                "UpdateGcmIDRegisterDeviceCallback",
                refreshCallback
            )

            uploadRegistrationId(registrationId)
        }

        override fun onFailure(responseData: ResponseCommonData?) {
        }
    }

    var refreshCallback: Job2 = object : Job2 {
        override fun onSuccess() {
            // Reconnects only when the session state asks for it.
            if (ShopeeApplication.get().appSession.appSessionState().shouldReconnect) {
                NetworkManager.getInstance().reconnect(false)
            }
        }

        override fun onFailure(responseData: ResponseCommonData?) {
        }
    }

    init {
        // Matching on ordinal ties the provider string to the declaration order of `PushProvider`;
        // reordering that enum changes what is sent.
        when (protocol.ordinal) {
            0 -> {
                pushProvider = "android_gcm"
            }
            1 -> {
                pushProvider = "android_hms"
            }
        }
    }

    fun uploadRegistrationId(token: String) {
        if (ShopeeApplication.get() != null) {
            AppUtils.sendPushToken(
                token,
                ShopeeApplication.get().appSession.userInfo,
                ShopeeApplication.get().appSession.deviceStore(),
                pushProvider.orEmpty()
            )
        }
    }

    /**
     * Posts with notification id 0 on the default channel id, so each test notification replaces
     * the previous one; `FLAG_ONE_SHOT` lets its pending intent fire once.
     */
    fun showTestNotification(notificationStr: String?) {
        var launch: Intent = Intent(context, HomeActivity_::class.java)
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            launch,
            WindowFlags.withTranslucentNavFlag(PendingIntent.FLAG_ONE_SHOT)
        )

        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(context, "SHOPEE_NOTIFY_AR").apply {
            setContentTitle("com.dalveren.ar")
            setContentText("test from gcm server:" + notificationStr)
            setAutoCancel(true)
            setSound(defaultSoundUri)
            setContentIntent(pendingIntent)
        }

        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.notify(0, builder.build())
    }

    @Throws(JSONException::class)
    fun handlePushData(
        dataMap: Map<String, String>
    ) {
        // "content" takes precedence over "invi"; a map with neither key does nothing.
        if (dataMap.containsKey("content")) {
            parseOfflineDataAndNotify(dataMap)
        } else if (dataMap.containsKey("invi")) {
            val data = dataMap["invi"] ?: ""
            try {
                if (!TextUtils.isEmpty(data)) {
                    // Only the part before the first "?" is compared, e.g. "apt-upload?x=1"
                    // matches "apt-upload".
                    val invis = data.split("?")
                    if (invis.isNotEmpty()) {
                        when (invis[0]) {
                            "apt-upload" -> {
                                val context = context
                                if (context != null) {
                                    val sp: SharedPreferences = context.getSharedPreferences(
                                        "AptLogUpload",
                                        Context.MODE_PRIVATE
                                    )
                                    // Only raises the flag; `apply` writes it asynchronously.
                                    sp
                                        .edit()
                                        .putBoolean("shouldUpload", true)
                                        .apply()
                                }
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Throwable rather than Exception is caught, so a malformed "invi" never escapes
                // this method.
                Logger2.exception(throwable)
            }
        }
    }

    private fun parseOfflineDataAndNotify(pushDataMap: Map<String, String>) {
        // The error handler receives the raw map so that parse problems can be reported against
        // it.
        val notificationErrorHandler = PushNotificationErrorHandler(this, pushDataMap)
        val pushData = OfflinePushData.parseMap(
            pushDataMap,
            AppKitTools.getString(R.string.sp_new_notification_default_text),
            notificationErrorHandler
        )

        // Delete request: remove the matching notification instead of showing one
        if (pushData.deleteRequest) {
            // Locking on the `PushNotificationHelper` class object serializes delete requests with
            // any other code that locks the same object.
            synchronized(PushNotificationHelper::class.java) {
                // Received time is kept in seconds, here and in the display path.
                val receivedTime = System.currentTimeMillis() / 1000L
                // E.g. "8,123,456" splits into ["8","123","456"], from which `RedirectParameters`
                // derives `notiCode`.
                val params = Pattern.compile(",").split(pushData.parameter)
                val notiCode = RedirectParameters(params).notiCode
                val notificationData = NotificationDataBuilder.notificationData()
                    .withThreadId(pushData.threadId)
                    .withNotiId(pushData.notiId)
                    .build()
                val traceId = pushData.traceId
                val notiId = notificationData.notiId
                val cTime = pushData.cTime
                val trackingObject = DeleteTrackingObject(
                    notiCode,
                    receivedTime,
                    traceId,
                    cTime,
                    notiId,
                    true,
                    ""
                )
                // Returns right after, so a delete request never shows a notification or logs an
                // impression.
                PushNotificationHelper.batchDeleteManager.delete(notificationData, trackingObject)
            }
            return
        }

        // These defaults are what remain if parsing below throws partway.
        val receivedTime = System.currentTimeMillis() / 1000L
        var content = AppKitTools.getString(R.string.sp_new_notification_default_text)
        var title: String? = null
        var ringtoneName = ""
        var launchIntent: Intent? = null
        var type = 0
        var notiCode = 0
        var smallImageUrl: String? = null
        var imageUrl: String? = null
        try {
            content = pushData.content
            imageUrl = pushData.imageUrl
            smallImageUrl = pushData.smallImageUrl
            // An empty title becomes null rather than "".
            title = if (pushData.title.isNotEmpty()) pushData.title else null
            ringtoneName = PushNotificationHelper.ringtoneName(pushData.sound)
            val params = Pattern.compile(",").split(pushData.parameter)
            val parameter = pushData.parameter
            val parameters = RedirectParameters(params)
            notiCode = parameters.notiCode

            // Store chat messages so they can be fetched ahead of opening the chat
            if (PushNotificationHelper.featureToggleManager.isEnabled(
                    "e427369790c0dba88d29878baa03ae92e5dbf310bf08b0325bfc0324a36332cb",
                    null
                ) && notiCode == 8
            ) {
                // Runs only when the feature toggle is on and `notiCode` is 8. A Gson failure
                // leaves `customData` null, so `bizId` stays 0 and nothing is prefetched.
                val messageId = parameters.messageId
                val customData: ChatPushCustomData? = try {
                    WebRegister.GSON.fromJson(pushData.customData, ChatPushCustomData::class.java)
                } catch (e: Exception) {
                    null
                }
                var bizId = 0
                if (customData != null) {
                    bizId = customData.bizId?.toInt() ?: 0
                    customData.messageImageInfo?.let { PushNotificationHelper.prefetchImage(it) }
                    customData.messageStickerInfo?.let { PushNotificationHelper.prefetchSticker(it) }
                }
                // A message id of 0 stores no row.
                if (messageId != 0L) {
                    val fetch = DBPushMessageToFetch()
                    fetch.setCreateTime(System.currentTimeMillis())
                    fetch.setMessageId(messageId)
                    fetch.setBizId(bizId)
                    fetch.setUserId(parameters.userId)
                    val dao = PushNotificationHelper.pushMessageStore.pushMessageDao()
                    try {
                        // Database errors are logged without stopping the notification.
                        dao.dao.createOrUpdate(fetch)
                    } catch (e: Exception) {
                        Logger2.exception(e)
                    }
                }
            }

            // Queues a sync on the React push loader when the parameters ask for one.
            if (parameters.needsRNUpdate()) {
                ReactApplication.get().component.getReactPushLoader().enqueueSync(null)
            }
            // Stays 99 for the action-box branch; the apprl and sns branches reset it to 0. It
            // later becomes both the id and the type of `NotificationData`.
            type = 99
            if (!TextUtils.isEmpty(pushData.apprl)) {
                launchIntent = PushNotificationHelper.apprlIntent(pushData.apprl)
                type = 0
            } else if (parameters.actionId != 0L) {
                launchIntent = PushNotificationHelper.actionBoxIntent(parameters.actionBoxCategory, parameters)
            } else if (!TextUtils.isEmpty(parameters.sns)) {
                val redirect = "sns?" + parameters.sns
                val app = ShopeeApplication.get()
                launchIntent = Intent(app, HomeActivity_::class.java)
                launchIntent.putExtra("notiTaskId", parameters.taskId)
                launchIntent.putExtra("redirect", redirect)
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                type = 0
            } else {
                // A non-numeric first field throws `NumberFormatException`, which lands in the
                // catch below: type 0 and no launch intent.
                val firstCode = if (params.isNotEmpty() && !TextUtils.isEmpty(params[0])) {
                    Integer.parseInt(params[0])
                } else {
                    0
                }
                // A redirect intent takes priority; when it is present the type is just
                // `firstCode`.
                launchIntent = PushNotificationHelper.redirectIntent(parameters)
                if (launchIntent == null) {
                    // 8 opens chat with type 8. 99 uses `notificationIntent(3)` and keeps type 99.
                    // 11 and 13 use 4. 12 opens chat unless `offerStatus` is 2, e.g. "12,…" with
                    // offerStatus 2 gives `notificationIntent(6)` and type 12. Every other code
                    // uses 5.
                    when (firstCode) {
                        8 -> {
                            launchIntent = PushNotificationHelper.chatIntent(parameter, parameters)
                            type = 8
                        }
                        99 -> {
                            launchIntent = PushNotificationHelper.notificationIntent(3, parameters)
                        }
                        11, 13 -> {
                            launchIntent = PushNotificationHelper.notificationIntent(4, parameters)
                            type = firstCode
                        }
                        12 -> {
                            if (parameters.offerStatus != 2) {
                                launchIntent = PushNotificationHelper.chatIntent(parameter, parameters)
                                type = 8
                            } else {
                                launchIntent = PushNotificationHelper.notificationIntent(6, parameters)
                                type = firstCode
                            }
                        }
                        else -> {
                            launchIntent = PushNotificationHelper.notificationIntent(5, parameters)
                            type = firstCode
                        }
                    }
                } else {
                    type = firstCode
                }
            }
        } catch (e: Exception) {
            // Fall back to a notification without a launch target
            Logger2.exception(e)
            // Parse errors still show a notification, with type 0 and no tap target.
            type = 0
            launchIntent = null
        }

        if (launchIntent != null) {
            // These extras travel to whichever activity the push opens.
            launchIntent.putExtra("KEY_FROM_NOTI", true)
            launchIntent.putExtra("KEY_PUSH_NOTI_CODE", notiCode)
            launchIntent.putExtra("KEY_RECEIVED_TIME", receivedTime)
            launchIntent.putExtra("KEY_PUSH_NOTI_PARAMS", pushData.parameter)
            launchIntent.putExtra("KEY_PUSH_TRACE_ID", pushData.traceId)
            launchIntent.putExtra("KEY_PUSH_SMALL_IMAGE", !TextUtils.isEmpty(pushData.smallImageUrl))
            launchIntent.putExtra("KEY_PUSH_IMAGE", !TextUtils.isEmpty(pushData.imageUrl))
            launchIntent.putExtra("KEY_PUSH_CTIME", pushData.cTime)
            // Unique data keeps pending intents of different pushes apart
            if (launchIntent.data == null && launchIntent.type == null) {
                // `PendingIntent` matching ignores extras but compares data, so this unique URI
                // keeps two pushes from sharing one pending intent. It is skipped when a helper
                // already set data or a type.
                launchIntent.data = Uri.parse("data_to_differentiate://" + pushData.parameter)
            }
        }

        val notificationSettings = ShopeeApplication.get().appSession.getNotificationSoundStore()
        val customSoundToggle = ShopeeApplication.get().appSession.featureToggleManager()
            .isEnabled("10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90", null)
        // Toggle off plays the sound. Toggle on follows the user setting. A custom sound also
        // needs the setting on and a non-empty stored sound id.
        val playSound = !customSoundToggle || notificationSettings.isNotificationSoundEnabled()
        val useCustomSound = customSoundToggle && notificationSettings.isNotificationSoundEnabled() &&
            !ShopeeApplication.get().appSession.getNotificationSoundStore().getNotificationSoundId().isEmpty()
        val notificationData = NotificationDataBuilder.notificationData()
            .withId(type)
            .ofType(type)
            .withLaunchIntent(launchIntent)
            .withMessage(content)
            .withTitle(title)
            .withImageUrl(imageUrl)
            .withSmallImageUrl(smallImageUrl)
            .shouldKeepSilent(!playSound)
            .shouldStack(true)
            .withMetadata(pushData.parameter)
            .useCustomSound(useCustomSound)
            .withDynamicRingtoneName(ringtoneName)
            .withChatCreateTime(pushData.chatCreateTime)
            .withThreadId(pushData.threadId)
            .withNotiId(pushData.notiId)
            .withSenderAvatarURL(pushData.avatarUrl)
            .withPNType(pushData.pnType)
            .build()

        // Only show when notifications and the target channel are enabled
        var notificationsAllowed: Boolean
        try {
            val notificationManager = ShopeeApplication.get()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            val app = ShopeeApplication.get()
            notificationsAllowed = NotificationManagerCompat.from(app).areNotificationsEnabled()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Looks up the same channel id the notification would be posted on. A missing
                // channel, for example a dynamic ringtone channel not yet created, suppresses it.
                // A null manager throws here and lands in the catch.
                val channel = notificationManager!!.getNotificationChannel(
                    NotificationChannelHelper.channelIdForType(
                        AppKitTools.getSoundType(notificationData),
                        notificationData.dynamicRingtoneName
                    )
                )
                notificationsAllowed = channel != null &&
                    channel.importance != NotificationManager.IMPORTANCE_NONE &&
                    notificationsAllowed
            }
        } catch (e: Exception) {
            Logger2.exception(e)
            // On any error the notification is shown anyway.
            notificationsAllowed = true
        }

        // Impression tracking and the event post happen only when the notification was shown.
        if (notificationsAllowed) {
            PushNotificationHelper.showNotification(notificationData)
            try {
                // Null when the intent carries no "redirect" extra; "" when there is no intent.
                val redirect = if (launchIntent != null) launchIntent.getStringExtra("redirect") else ""
                val parameter = pushData.parameter
                val traceId = pushData.traceId
                val cTime = pushData.cTime
                val notiId = pushData.notiId
                // Logs one push impression with the same code, received time and ids that were put
                // on the launch intent.
                UserActionV3.create(
                    TrackingEvent(
                        Info.impression(
                            Info.InfoBuilder.builder()
                                .withPageType("phone_notifications")
                                .withTargetType("push_notification"),
                            Collections.singletonList(
                                AppUtils.buildPushTrackingInfo(
                                    redirect,
                                    notiCode,
                                    parameter,
                                    receivedTime,
                                    traceId,
                                    null,
                                    null,
                                    cTime,
                                    notiId
                                )
                            )
                        )
                    )
                ).log()
            } catch (throwable: Throwable) {
                Logger2.exception(throwable)
            }
            try {
                if (!TextUtils.isEmpty(pushData.apprl) && pushData.apprl.contains("lucky-video")) {
                    val gson = WebRegister.GSON
                    // The whole `pushData` is reserialized through Gson into a `JsonObject`, which
                    // is posted on the event bus under "luckyVideoPn".
                    val jsonObject = gson.fromJson(gson.toJson(pushData), JsonObject::class.java)
                    getEventBus().post("luckyVideoPn", DataEvent(jsonObject))
                }
            } catch (e: Exception) {
                Logger2.exception(e)
            }
        }
    }
}
