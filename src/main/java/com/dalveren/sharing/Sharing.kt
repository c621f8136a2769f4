package com.dalveren.sharing

import android.app.Activity
import com.dalveren.sharing.common.CommonAppShare
import com.dalveren.sharing.copyinfo.CopyInfoShare
import com.dalveren.sharing.copylink.CopyLinkShareHandler
import com.dalveren.sharing.email.EmailShareHandler
import com.dalveren.sharing.fb.FacebookLinkShare
import com.dalveren.sharing.fb.FacebookPhotoShare
import com.dalveren.sharing.instagram.InstagramStoryAppShare
import com.dalveren.sharing.model.ShareCancellationSignal
import com.dalveren.sharing.pintrest.PinterestAppShare
import com.dalveren.sharing.sms.SmsShareHandler
import com.dalveren.sharing.zalo.ZaloMessageAppShare
import com.dalveren.sharing.zalo.ZaloTimelineAppShare
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's sharing service: one [Share] channel per sharing app id (the ids of the share panel,
 * SocialShareHelper.shareInfoMap). Files are downloaded with [fileDownloadConfig] and handed to
 * the target apps through its FileProvider authority.
 */
class Sharing(private val fileDownloadConfig: FileDownloadConfig) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val shares: Map<String, Share<*>> = HashMap<String, Share<*>>().apply {
        val instagram = CommonAppShare("com.instagram.android", fileDownloadConfig)
        val instagramStory = InstagramStoryAppShare(fileDownloadConfig)
        put("facebookLink", FacebookLinkShare())
        put("facebookPhoto", FacebookPhotoShare())
        put("instagram", instagram)
        put("instagramVideo", instagram)
        put("instagramStory", instagramStory)
        put("instagramVideoStory", instagramStory)
        put("whatsapp", CommonAppShare("com.whatsapp", fileDownloadConfig))
        put("lineChat", CommonAppShare("jp.naver.line.android", fileDownloadConfig))
        put("pinterest", PinterestAppShare(fileDownloadConfig))
        put("twitter", CommonAppShare("com.twitter.android", fileDownloadConfig))
        put("facebookMessenger", CommonAppShare("com.facebook.orca", fileDownloadConfig))
        put("viber", CommonAppShare("com.viber.voip", fileDownloadConfig))
        put("telegram", CommonAppShare("org.telegram.messenger", fileDownloadConfig))
        put("zaloMessage", ZaloMessageAppShare(fileDownloadConfig))
        put("zaloTimeline", ZaloTimelineAppShare())
        put("copyInfo", CopyInfoShare())
        put("copyLink", CopyLinkShareHandler())
        put("sms", SmsShareHandler())
        put("email", EmailShareHandler(fileDownloadConfig))
    }

    /** The channel for [appId], or null for an id with none (reported as "Unsupported app."). */
    fun provide(appId: String): Share<*>? = shares[appId]

    /**
     * Parses [jsonData] for the channel of [appId] and shares it from [activity] in the
     * background; [callback] gets the result on that background thread.
     */
    fun share(activity: Activity, appId: String, jsonData: String, callback: ShareCallback): ShareCancellationSignal {
        val job = scope.launch {
            ShareJsonJob(this@Sharing, appId, null, callback, activity, jsonData)
        }
        return ShareCancellationSignal(job)
    }
}
