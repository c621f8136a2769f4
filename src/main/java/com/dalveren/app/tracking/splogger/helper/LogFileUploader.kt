/*
 * Uploads a log file synchronously as a multipart text/plain part, sending device, app, network
 * and user details read at the moment of the call. The collaborators come from the app session
 * through lazy properties. Any HTTP failure or result code that is not accepted is raised as a
 * thrown Exception.
 */
package com.dalveren.app.tracking.splogger.helper

import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.logger.uploader.LogUploader
import com.dalveren.splogger.handler.LogFileListener
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class LogFileUploader : LogUploader, LogFileListener {
    /**
     * Each one is resolved once from the app session, on first access.
     */
    private val deviceStore by lazy(DeviceStoreProvider)
    private val deviceInfo by lazy(DeviceInfoProvider)
    private val uploadApi by lazy(UploadApiProvider)

    override fun uploadLogFile(file: File) {
        val deviceProfile = deviceInfo.deviceProfile
        val connectivity = deviceInfo.storage.connectivityInfo
        val visitorToken = deviceStore.deviceId
        val os = "Android ${Build.VERSION.RELEASE}"
        val locale = AppUtils.getAppConfigKey()
        val appVersion = AppUtils.getAppVersion()
        val model = deviceProfile.getModel()
        val brand = deviceProfile.getBrand()
        // Matches the connectivity type without regard to case, so "wifi" becomes NW_WIFI; any
        // other type is sent as null.
        val network = when {
            connectivity.networkType.equals("2G", ignoreCase = true) -> "NW_2G"
            connectivity.networkType.equals("3G", ignoreCase = true) -> "NW_3G"
            connectivity.networkType.equals("4G", ignoreCase = true) -> "NW_4G"
            connectivity.networkType.equals("WIFI", ignoreCase = true) -> "NW_WIFI"
            else -> null
        }
        val userId = ShopeeApplication.get().appSession.userInfo().userId
        val logFile = MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("text/plain"), file))
        // execute() runs the request synchronously on the calling thread.
        val response = uploadApi.uploadLog(
            "AR",
            logFile,
            0,
            locale,
            appVersion,
            brand,
            visitorToken,
            model,
            System.currentTimeMillis(),
            network,
            os,
            "ANDROID",
            userId
        ).execute()
        val responseBody = response.body()
        // A non-2xx HTTP status fails here, before the body's result code is checked.
        if (!response.isSuccessful) {
            throw Exception("Failed while uploading log file")
        }
        // Only a non-null body with result code 200 or 201 counts as success; a code such as 500
        // falls through to the throw below.
        if (responseBody != null && (responseBody.resultCode == 200 || responseBody.resultCode == 201)) {
            return
        }
        // When the body is null, the message text reads "null".
        throw Exception("Internal server error: ${responseBody?.message}")
    }
}
