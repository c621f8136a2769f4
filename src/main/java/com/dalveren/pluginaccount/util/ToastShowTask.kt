/*
 * Shows a message as a toast when run, logging the message first. A feature toggle chooses between
 * the design library's ToastMessage, which also takes the optional icon, and a short platform
 * Toast, which ignores the icon.
 */
package com.dalveren.pluginaccount.util

import android.content.Context
import android.widget.Toast
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.design.toast.ToastMessage
import com.dalveren.pluginaccount.AccountFeatureProvider

class ToastShowTask(private val message: String, private val icon: Int?, private val context: Context) : Runnable {
    override fun run() {
        Logger2.log("BBToastManager:%s", message)
        if (AccountFeatureProvider.getInstance().mainComponent.featureToggle.isFeatureOn("8bc586346c176b62c14bb67f031ba25a7c899aaefe5e88243a36de77c8325c27")) {
            ToastMessage(message, icon).display()
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

}
