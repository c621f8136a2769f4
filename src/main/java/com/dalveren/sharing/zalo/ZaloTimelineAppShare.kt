package com.dalveren.sharing.zalo

import android.app.Activity
import android.content.Intent
import com.dalveren.sharing.AppShareHandler
import com.dalveren.sharing.model.ShareResult

/**
 * Sends a link to Zalo as text, for the user to post it.
 */
class ZaloTimelineAppShare : AppShareHandler<ZaloTimelineAppShareData>("com.zing.zalo") {

    override fun getDataClass(): Class<ZaloTimelineAppShareData> = ZaloTimelineAppShareData::class.java

    override fun isValid(data: ZaloTimelineAppShareData): Boolean = !data.url.isNullOrEmpty()

    override suspend fun shareValidData(activity: Activity, data: ZaloTimelineAppShareData): ShareResult {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/*"
        intent.setPackage(packageName)
        intent.putExtra(Intent.EXTRA_TEXT, data.url)
        activity.startActivity(intent)
        return ShareResult.success()
    }
}
