/*
 * Copies the content of CopyInfoData to the system clipboard as plain text, after isValid has
 * rejected null or empty content. The copy runs on the main dispatcher and returns success.
 */
package com.dalveren.sharing.copyinfo

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dalveren.sharing.Share
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CopyInfoShare : Share<Any>() {

    override fun getDataClass(): Class<CopyInfoData> {
        return CopyInfoData::class.java
    }

    override fun isValid(data: Any): Boolean {
        val shareData = data as CopyInfoData
        return !shareData.content.isNullOrEmpty()
    }

    override suspend fun shareValidData(activity: Activity, data: Any): ShareResult =
        shareData(activity, data as CopyInfoData)

    /**
     * Switches to Dispatchers.Main before using the clipboard service. The null branch is reached
     * only if validation was skipped.
     */
    private suspend fun shareData(activity: Activity, data: CopyInfoData) =
        withContext(Dispatchers.Main) {
            data.content?.let {
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label is null, so the clip carries only the text.
                val clip = ClipData.newPlainText(null, it)
                clipboard.setPrimaryClip(clip)
                ShareResult.success()
            } ?: run {
                ShareResult.invalidData("Param data.content is null.")
            }
        }
}
