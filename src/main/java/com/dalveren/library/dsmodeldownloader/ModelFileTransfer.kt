package com.dalveren.library.dsmodeldownloader

import com.dalveren.filepreview.formLogBody
import com.dalveren.filepreview.generateFileMD5
import com.dalveren.filepreview.getEndpointUrl
import com.dalveren.sdk.moduleRegistry
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads one model file from the CDN (cdnUrl/filePath) into the app folder and checks it
 * against its MD5. The file is written beside its target and moved there only when the MD5
 * matches. Adds the file's entry (name, status, times, size) to filesInfoList.
 */
fun ModelDownloader.downloadFile(filePath: String, md5: String, filesInfoList: JsonArray): ParseResult {
    val startTime = System.currentTimeMillis()
    val target = File(appFolderPath, filePath)
    val partial = File(target.path + ".part")
    var size = 0L
    val result = try {
        target.parentFile?.mkdirs()
        val connection = URL("$cdnUrl/$filePath").openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = connectTimeout
            connection.readTimeout = readTimeout
            if (connection.responseCode !in 200..299) {
                throw java.io.IOException("HTTP ${connection.responseCode}")
            }
            connection.inputStream.use { input -> partial.outputStream().use { size = input.copyTo(it) } }
        } finally {
            connection.disconnect()
        }
        if (!generateFileMD5(FileInputStream(partial)).equals(md5, ignoreCase = true)) {
            partial.delete()
            ParseResult(ParseStatus.checksumFailure, "MD5 of $filePath does not match")
        } else if (!partial.renameTo(target) && !(partial.copyTo(target, true).exists() && partial.delete())) {
            ParseResult(ParseStatus.downloadFailure, "Could not move $filePath into place")
        } else {
            ParseResult(ParseStatus.success, "Downloaded $filePath")
        }
    } catch (e: Exception) {
        partial.delete()
        ParseResult(ParseStatus.downloadFailure, "Download of $filePath failed: $e")
    }
    val info = JsonObject()
    info.addProperty("file_name", filePath)
    info.addProperty("dl_status", result.statusCode.name)
    info.addProperty("start_time", startTime)
    info.addProperty("finish_time", System.currentTimeMillis())
    info.addProperty("file_size_kb", size / 1024f)
    synchronized(filesInfoList) { filesInfoList.add(info) }
    // downloadModel put the file in pendingTransactions; once done, a later call may fetch it again.
    pendingTransactions.remove(filePath)
    return result
}

/**
 * Sends the log of one download round (the files' entries, the overall status and the downloader
 * settings) as JSON to the downloader's server for the app's environment and region. A failure
 * is given back, not thrown.
 */
fun ModelDownloader.uploadDownloadLog(
    transactionId: String,
    appnameRegion: String,
    ivFeature: String?,
    productLine: String,
    modelType: String?,
    downloadTriggerTime: Long,
    overallStartTime: Long,
    downloadFailed: Boolean,
    checksumFailed: Boolean,
    filesInfoList: JsonArray,
    tracker: JsonObject,
    sdkInfo: String?,
): ParseResult {
    val status = when {
        downloadFailed -> ParseStatus.downloadFailure
        checksumFailed -> ParseStatus.checksumFailure
        else -> ParseStatus.success
    }
    sdkInfo?.let { tracker.addProperty("sdkInfo", it) }
    val body = formLogBody(
        transactionId,
        moduleRegistry?.appInfoProvider?.appInfo?.deviceId ?: "",
        appnameRegion,
        productLine,
        modelType,
        downloadTriggerTime,
        overallStartTime,
        System.currentTimeMillis(),
        status.name,
        filesInfoList,
        networkConfig.appVersion,
        tracker,
        ivFeature,
    )
    val endpoint = getEndpointUrl(networkConfig.rawEnvironment, networkConfig.region)
    val url = endpoint.responseOutput.endpointUrl ?: return endpoint
    return try {
        val connection = URL("$url/api/ds/download_log").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = connectTimeout
            connection.readTimeout = readTimeout
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val code = connection.responseCode
            if (code in 200..299) ParseResult(ParseStatus.success, "Download log sent")
            else ParseResult(ParseStatus.failure, "Download log refused: HTTP $code")
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        ParseResult(ParseStatus.failure, "Download log not sent: $e")
    }
}
