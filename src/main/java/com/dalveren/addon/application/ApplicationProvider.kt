package com.dalveren.addon.application

import android.content.Context
import com.dalveren.addon.application.proto.AppInfo2
import com.dalveren.addon.application.proto.ApplicationListener

/**
 * The app and device facts that pages may ask for.
 */
interface ApplicationProvider {
    fun isEmulator(context: Context): Boolean

    fun getData(): AppInfo2

    fun isRooted(context: Context): Boolean

    fun fetchAdvertisingId(context: Context, listener: ApplicationListener)

    /** Restarts the app; the host app supplies how. */
    fun restartApp()
}
