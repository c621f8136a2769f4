package com.dalveren.sharing.fb

import android.app.Activity
import android.net.Uri
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.dalveren.sharing.AppShareHandler
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shares a link, with an optional hashtag and quote, through the Facebook share dialog.
 */
internal class FacebookLinkShare : AppShareHandler<FacebookLinkData>(packageName = "com.facebook.katana") {

    override fun getDataClass(): Class<FacebookLinkData> = FacebookLinkData::class.java

    override fun isValid(data: FacebookLinkData): Boolean = !data.contentUrl.isNullOrEmpty()

    override suspend fun shareValidData(activity: Activity, data: FacebookLinkData): ShareResult {
        val builder = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(data.contentUrl))
        if (!data.hashTag.isNullOrEmpty()) {
            builder.setShareHashtag(ShareHashtag.Builder().setHashtag(data.hashTag).build())
        }
        if (!data.quote.isNullOrEmpty()) {
            builder.setQuote(data.quote)
        }
        val content = builder.build()
        // The dialog is a UI, so it is shown on the main thread.
        return withContext(Dispatchers.Main) {
            if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                ShareDialog(activity).show(content)
                ShareResult.success()
            } else {
                ShareResult.failure(additionInfo = null)
            }
        }
    }
}
