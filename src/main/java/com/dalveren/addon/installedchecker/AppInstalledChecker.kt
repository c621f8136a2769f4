package com.dalveren.addon.installedchecker

import android.content.Context

/**
 * Tells a page whether an app is installed on the device.
 */
interface AppInstalledChecker {
    fun isInstalled(context: Context, packageName: String?): Boolean
}
