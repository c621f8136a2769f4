package com.dalveren.sharing

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.dalveren.sharing.model.ShareResult

/**
 * A [Share] that hands the data to one installed app, [packageName], by Intent.
 */
abstract class AppShareHandler<T>(val packageName: String) : Share<T>() {

    /** Available only while the app with [packageName] is installed. */
    override fun isAvailable(activity: Activity): Boolean =
        try {
            activity.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /**
     * Sends the file behind the content [uri] (from the FileProvider) to [packageName], with read
     * access granted; its MIME type comes from the provider.
     */
    fun share(activity: Activity, uri: Uri): ShareResult =
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setPackage(packageName)
            intent.type = activity.contentResolver.getType(uri) ?: "*/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(intent)
            ShareResult.success()
        } catch (e: Exception) {
            ShareResult.failure(e.message)
        }
}
