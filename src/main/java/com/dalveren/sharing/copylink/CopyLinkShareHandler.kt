/*
 * Copies a link to the system clipboard as plain text. isValid accepts only a non-null, non-empty
 * link. shareValidData switches to the main dispatcher before writing the clip.
 */
package com.dalveren.sharing.copylink

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dalveren.sharing.Share
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CopyLinkShareHandler : Share<Any>() {

    override fun getDataClass(): Class<CopyLinkData> = CopyLinkData::class.java

    override fun isValid(data: Any): Boolean {
        // A value of any other type throws ClassCastException.
        val copyLinkData = data as CopyLinkData
        return copyLinkData.link.isNullOrEmpty().not()
    }

    override suspend fun shareValidData(activity: Activity, data: Any): ShareResult {
        val copyLinkData = data as CopyLinkData
        return withContext(Dispatchers.Main) {
            makeShareResult(activity, copyLinkData)
        }
    }

    private fun makeShareResult(activity: Activity, data: CopyLinkData): ShareResult {
        // A null link still yields a failure result here, since this path does not call isValid
        // itself.
        val link = data.link ?: return ShareResult.failure("Param data.link is null.")

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has no label, only the link text.
        val clip = ClipData.newPlainText(null, link)
        clipboard.setPrimaryClip(clip)
        return ShareResult.success()
    }
}
