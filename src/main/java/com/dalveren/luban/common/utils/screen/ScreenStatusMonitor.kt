/*
 * Forwards the system's screen-on and screen-off broadcasts to ScreenStateDispatcher.INSTANCE.
 * Registering receiver with screenFilter limits delivery to exactly those two actions, and any
 * other action reaching receiver is only logged.
 */
package com.dalveren.luban.common.utils.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dalveren.luban.base.logger.LubanLogger

object ScreenStatusMonitor {

    val screenFilter: IntentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_SCREEN_ON)
        addAction(Intent.ACTION_SCREEN_OFF)
    }

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or null action becomes an empty string, so it falls through to the
            // else branch and is only logged.
            val action = intent?.action ?: ""
            when (action) {
                Intent.ACTION_SCREEN_ON -> {
                    ScreenStateDispatcher.INSTANCE.onScreenOn()
                }

                Intent.ACTION_SCREEN_OFF -> {
                    ScreenStateDispatcher.INSTANCE.onScreenOff()
                }

                else -> {
                    LubanLogger.debug("ScreenStatusController", "action: $action")
                }
            }
        }
    }
}
