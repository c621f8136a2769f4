/*
 * findHandler returns the first WhatsApp login handler whose canHandle accepts the link.
 * dispatchHandler runs that handler and returns true, or returns false for a null handler or when
 * anything thrown, including a failed cast, is caught.
 */
package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dalveren.app.ui.auth2.whatsapp.proxy.WhatsappLoginUriHandler

val whatsAppHandlers: List<WhatsappLoginUriHandler> = listOf(WhatsappLoginUriHandler)

fun findHandler(context: Context, uri: Uri): ProxyHandler? =
    whatsAppHandlers.find { it.canHandle(context, uri) }

fun dispatchHandler(handler: ProxyHandler?, activity: Activity, uri: Uri): Boolean =
    if (handler == null) {
        false
    } else {
        try {
            (handler as WhatsappLoginUriHandler).handle(activity, uri)
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }
