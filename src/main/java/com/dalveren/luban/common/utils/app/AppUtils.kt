/*
 * Central lookup of app and host facts. Package, application and activity-manager handles are read
 * from the context in AppContextHolder when first needed and cached once found. User, device and
 * session values come from an AppHost callback that the host app sets. Version strings, process
 * name and API key are derived from these, with null or a fallback when the context or manager
 * isn't ready.
 */
package com.dalveren.luban.common.utils.app

import android.app.Activity
import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.widget.ImageView
import com.facebook.react.bridge.ReactContext
import com.dalveren.filepreview.getActivityManager
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.common.model.common.ReactManifestInfo
import com.dalveren.luban.common.utils.context.AppContextHolder

object AppUtils {
    var callback: AppHost? = null
    var defaultSdkVersion: String = ""

    /**
     * Cached only after a non-null lookup; while the context or manager is missing, or the call
     * throws, each read returns null and tries again.
     */
    var packageInfo: PackageInfo? = null
        get() = field ?: runCatching {
            field = packageManager?.getPackageInfo(packageName.orEmpty(), 0)
            field
        }.getOrNull()
        private set

    var applicationInfo: ApplicationInfo? = null
        get() = field ?: runCatching {
            field = packageManager?.getApplicationInfo(packageName.orEmpty(), PackageManager.GET_META_DATA)
            field
        }.getOrNull()
        private set

    /**
     * Read once, so if packageInfo is null on first access these stay null for the process.
     */
    internal val firstInstallTime: Long? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { packageInfo?.firstInstallTime }
    internal val lastUpdateTime: Long? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { packageInfo?.lastUpdateTime }

    var activityManager: ActivityManager? = null
        get() = field ?: runCatching {
            field = AppContextHolder.context?.getActivityManager()
            field
        }.getOrNull()
        private set

    internal val apmSdkVersion: String by lazySynchronized {
        packageInfo?.versionName.orEmpty()
    }

    var packageManager: PackageManager? = null
        get() = field ?: runCatching {
            field = AppContextHolder.context?.packageManager
            field
        }.getOrNull()
        private set

    val packageName: String?
        get() = AppContextHolder.context?.packageName

    interface AppHost {
        fun getAppName(): String

        fun getAppVersionCode(): Int

        fun report(flag: Boolean, key: String?, value: String?)

        fun getReactContext(activity: Activity): ReactContext?

        fun loadImage(imageView: ImageView, data: Any?): Boolean

        fun getReactManifestInfo(): ReactManifestInfo?

        /** Version of the React Native bundle the app runs. */
        fun getBundleVersion(): String

        fun log(flag: Boolean, format: String, vararg args: Any?)

        fun getDeAppId(): Int

        fun getDeSessionId(): String

        fun getDeviceId(): String

        fun getUserId(): String
    }

    /**
     * Drops everything from the first @ and replaces each ".0" with ".", so "3.05.1@beta" becomes
     * "3.5.1".
     */
    fun getVersion() = packageInfo?.versionName?.split("@")?.get(0)?.replace(".0", ".")

    fun getVersionName() = packageInfo?.versionName

    /** This process's name, from the running processes of the app; null when it can't be read. */
    fun getProcessName(): String? = runCatching {
        val pid = android.os.Process.myPid()
        // Matches this process's pid against the running processes; null when the manager or list
        // is unavailable.
        activityManager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }.getOrNull()

    /**
     * Empty string when no AppHost has been set.
     */
    fun getDeviceId(): String = callback?.getDeviceId() ?: ""

    fun getApiKey(): String {
        // Reads the key from manifest meta-data; a missing or empty value yields the placeholder
        // key instead.
        val key = applicationInfo?.metaData?.getString("com.dalveren.luban.API_KEY")
        return if (TextUtils.isEmpty(key)) {
            "YOUR_LUBAN_API_KEY"
        } else {
            return key.orEmpty()
        }
    }
}
