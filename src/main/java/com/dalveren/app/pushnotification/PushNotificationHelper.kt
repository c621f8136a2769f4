package com.dalveren.app.pushnotification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.PushMessageToFetchStore
import com.dalveren.app.data.viewmodel.RedirectParameters
import com.dalveren.app.helper.getStickerUrl
import com.dalveren.app.network.http.data.noti.ChatPushCustomData
import com.dalveren.app.pushnotification.batchdelete.NotificationBatchDeleter
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.util.FeatureToggleManager

/**
 * What PushNotificationHandler needs to turn a push into a shown notification: the launch
 * intents (all open home, which routes the "redirect" path or the "httpURL" link), media prefetch
 * for chat pushes, and the display itself.
 */
object PushNotificationHelper {

    val batchDeleteManager: NotificationBatchDeleter by lazy {
        val app = ShopeeApplication.get()
        NotificationBatchDeleter(
            app,
            app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        )
    }

    val featureToggleManager: FeatureToggleManager
        get() = ShopeeApplication.get().appSession.featureToggleManager

    val pushMessageStore: PushMessageToFetchStore
        get() = ShopeeApplication.get().appSession.pushMessageToFetchStore

    /**
     * The sound file name of a push without its extension, e.g. "coin.mp3" gives "coin"; an empty
     * name means the push asks for no ringtone of its own.
     */
    fun ringtoneName(sound: String?): String = sound?.substringBeforeLast('.') ?: ""

    /** Downloads a chat image into the image cache, so the notification shows it at once. */
    fun prefetchImage(info: ChatPushCustomData.ImageInfo) {
        val imageUrl = info.imageUrl
        if (imageUrl.isNullOrEmpty()) return
        prefetch(info.getFileServer() + imageUrl)
    }

    fun prefetchSticker(info: ChatPushCustomData.StickerInfo) {
        val app = ShopeeApplication.get()
        val url = getStickerUrl(info.region, info.packId, info.stickerId, info.format, app) ?: return
        prefetch(url)
    }

    private fun prefetch(url: String) {
        Glide.with(ShopeeApplication.get()).downloadOnly().load(url).submit()
    }

    fun apprlIntent(apprl: String): Intent {
        val intent = homeIntent()
        if (apprl.startsWith("http://") || apprl.startsWith("https://")) {
            intent.putExtra("httpURL", apprl)
        } else {
            intent.putExtra("redirect", apprl)
        }
        return intent
    }

    fun actionBoxIntent(category: Int, parameters: RedirectParameters): Intent =
        redirect("notification?category=$category", parameters)

    /** Null unless the push names a page of its own to open. */
    fun redirectIntent(parameters: RedirectParameters): Intent? {
        val path = parameters.redirect
        return if (path.isEmpty()) null else redirect(path, parameters)
    }

    fun chatIntent(parameter: String, parameters: RedirectParameters): Intent {
        val intent = redirect("chat?userID=" + parameters.userId, parameters)
        intent.putExtra("chatPushParams", parameter)
        return intent
    }

    /** Opens the notification list at the given folder. */
    fun notificationIntent(folder: Int, parameters: RedirectParameters): Intent =
        redirect("notification?folder=$folder", parameters)

    fun showNotification(data: NotificationData) {
        NotificationRefresher.pushNotificationManager.show(ShopeeApplication.get(), data)
    }

    private fun redirect(path: String, parameters: RedirectParameters): Intent {
        val intent = homeIntent()
        intent.putExtra("redirect", path)
        intent.putExtra("notiTaskId", parameters.taskId)
        return intent
    }

    private fun homeIntent(): Intent {
        val intent = Intent(ShopeeApplication.get(), HomeActivity_::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        return intent
    }
}
