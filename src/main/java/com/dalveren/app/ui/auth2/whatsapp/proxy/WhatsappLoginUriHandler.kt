/*
 * Decides whether an incoming URI is a WhatsApp login link. If it is, it keeps the link's token
 * and opens the transparent WhatsApp login activity. handle re-runs canHandle and throws when it
 * fails, and only then stores the token in lastToken, which WhatsappPageTracking reads through
 * getLastToken.
 */
package com.dalveren.app.ui.auth2.whatsapp.proxy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.dalveren.app.ui.auth2.whatsapp.view.WhatsappLoginTransparentActivity_
import com.dalveren.app.ui.proxy.ProxyHandler

object WhatsappLoginUriHandler: ProxyHandler {
    @JvmField
    var lastToken: String? = null
    /**
     * Any exception, such as a missing or repeated token parameter, gives false. For example,
     * /Authenticate/WhatsApp?token=abc gives true. Every call clears lastToken first, even when
     * the feature is disabled.
     */
    override fun canHandle(context: Context, uri: Uri): Boolean {
        return runCatching {
            lastToken = null
            if (!WhatsappHelper.isEnabled()) {
                return false
            }
            val isAuthPath = "/authenticate/whatsapp".equals(uri.path, true)
            val hasToken = getToken(uri)?.isNotBlank() == true
            isAuthPath && hasToken
        }.getOrDefault(false)
    }

    private fun getToken(uri: Uri): String? {
        return if (uri.queryParameterNames.contains("token")) {
            uri.getQueryParameters("token").single()
        } else {
            error("No token found!")
        }
    }

    override fun handle(activity: Activity, uri: Uri) {
        if (!canHandle(activity, uri)) {
            error("Cannot handle this uri $uri")
        }

        val token = getToken(uri)
        if (token?.isNotBlank() == true) {
            lastToken = token
            val intent = Intent(activity, WhatsappLoginTransparentActivity_::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            // A negative request code means no result comes back to this activity.
            activity.startActivityForResult(intent, -1, null)
        } else {
            error("Invalid whatsapp token")
        }
    }

    fun getLastToken(): String? = lastToken
}
