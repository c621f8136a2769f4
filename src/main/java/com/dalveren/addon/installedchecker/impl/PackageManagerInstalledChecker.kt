package com.dalveren.addon.installedchecker.impl

import android.content.Context
import android.content.pm.PackageManager
import com.dalveren.addon.installedchecker.AppInstalledChecker

/**
 * Asks the package manager.
 */
class PackageManagerInstalledChecker : AppInstalledChecker {
    override fun isInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
