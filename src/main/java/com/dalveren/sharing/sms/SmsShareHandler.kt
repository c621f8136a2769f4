package com.dalveren.sharing.sms

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dalveren.sharing.Share
import com.dalveren.sharing.model.ShareResult

/**
 * Opens the SMS app with [SmsData.text] as the message body.
 */
class SmsShareHandler : Share<SmsData>() {

    override fun getDataClass(): Class<SmsData> = SmsData::class.java

    override fun isValid(data: SmsData): Boolean = data.text.isNotEmpty()

    override suspend fun shareValidData(activity: Activity, data: SmsData): ShareResult {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        intent.putExtra("sms_body", data.text)
        activity.startActivity(intent)
        return ShareResult.success()
    }
}
