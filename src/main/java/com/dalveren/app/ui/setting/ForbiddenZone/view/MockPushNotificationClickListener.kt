/*
 * Passes a typed number to the app's NotificationProcessor inside a locally built Notification, so
 * notification handling can be tried without a server push.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.DialogInterface
import android.widget.EditText
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.notification.NotificationProcessor
import com.dalveren.protocol.action.Notification

internal class MockPushNotificationClickListener(private val mockInput: EditText) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Non-numeric input or a failed cast ends in the toast below. toInt keeps only the low 32
        // bits, so 4294967297 becomes 1.
        try {
            val id = mockInput.text.toString().toLong()
            val processor = NetworkProvider.getCompat(24) as NotificationProcessor
            val pack = Notification.Builder().noticode(28).notification_time(id.toInt()).build()
            processor.onNotification(pack)
        } catch (ex: Exception) {
            ToastManager.instance.showIconToast("Please input a valid number", null)
        }
    }
}
