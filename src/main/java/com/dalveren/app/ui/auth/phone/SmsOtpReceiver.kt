package com.dalveren.app.ui.auth.phone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus

/**
 * Reads the verification code from an OTP SMS that the SMS Retriever hands to the app and posts it
 * as OTP_RECEIVED (a String) on the network bus, where the OTP screens and the web OTP bridge fill
 * it in. The retriever itself is a Google Play service: startListening only makes sure the
 * receiver is in place, so the code arrives when Play services deliver the message.
 */
object SmsOtpReceiver : BroadcastReceiver() {

    const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    private const val EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
    private const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
    private const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"

    /** A verification code: the first run of 4 to 8 digits in the message. */
    private val CODE = Regex("(?<!\\d)(\\d{4,8})(?!\\d)")

    private var registered = false

    /** Registers the receiver on the application context, once per process. */
    @JvmStatic
    fun register(context: Context) {
        synchronized(this) {
            if (registered) return
            val filter = IntentFilter(SMS_RETRIEVED_ACTION)
            val appContext = context.applicationContext ?: context
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(this, filter, SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            } else {
                appContext.registerReceiver(this, filter, SEND_PERMISSION, null)
            }
            registered = true
        }
    }

    @JvmStatic
    fun startListening(context: Context) {
        register(context)
    }

    /** The code in an SMS text, or null when it holds none. */
    @JvmStatic
    fun extractCode(message: String?): String? =
        message?.let { CODE.find(it)?.groupValues?.get(1) }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // A timeout or any other status than SUCCESS carries no message.
        val status = extras.get(EXTRA_STATUS) as? Status
        if (status != null && status.statusCode != CommonStatusCodes.SUCCESS) return
        val code = extractCode(extras.getString(EXTRA_SMS_MESSAGE)) ?: return
        EventBus.post("OTP_RECEIVED", BusEvent(code), EventBus.BusType.NETWORK_BUS)
    }
}
