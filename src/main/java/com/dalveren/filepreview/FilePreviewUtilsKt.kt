/*
 * Supplies top-level helpers for a model-file downloader, along with Android utilities for
 * networking, in-app update state, memory and storage metrics, reflection lookups and guarded file
 * I/O. The download path starts in downloadModels. It either waits on the config loader job
 * started by initConfigJson or calls downloadModel directly. downloadModel asks checkBlock which
 * files are missing, copies matching bundled assets, launches one download job per missing file
 * and then uploads a log. loadModels and cleanDownloadedFiles read the same parsed config to map
 * or delete files under appFolderPath, and the load blocks, downloadModel, checkBlock and
 * cleanDownloadedFiles all first require configJSON to hold a success status and the app folder to
 * exist, returning the failing ParseResult untouched otherwise. The shared state lives on the
 * ModelDownloader receiver: configJSON, configJSONObject, appFolderPath, pendingTransactions and
 * the coroutine scope.
 */
@file:JvmName("FilePreviewUtilsKt")

package com.dalveren.filepreview

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.dalveren.filepreview.rn.FetchFileCallback
import com.dalveren.filepreview.rn.FilePreviewDelegate
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.entity.DomainResponse
import com.dalveren.httpdns.utils.Logger2
import com.dalveren.inappupdate.InAppUpdate
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.library.dsmodeldownloader.ModelDownloader
import com.dalveren.library.dsmodeldownloader.ParseResult
import com.dalveren.library.dsmodeldownloader.ParseStatus
import com.dalveren.library.dsmodeldownloader.ResponseOutput
import com.dalveren.library.dsmodeldownloader.api.EndpointMaps
import com.dalveren.library.dsmodeldownloader.downloadFile
import com.dalveren.library.dsmodeldownloader.processJSON
import com.dalveren.library.dsmodeldownloader.ConfigJsonLoader
import com.dalveren.library.dsmodeldownloader.EndpointJsonLoader
import com.dalveren.library.dsmodeldownloader.parseJSON
import com.dalveren.library.dsmodeldownloader.uploadDownloadLog
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.storage.data.StorageSummaryInfo
import com.dalveren.luban.base.filecache.extension.FileTypeFilter
import com.dalveren.luban.base.filecache.log.FileCacheLog
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.base.reflect.ReflectMethod
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.koom.business.leak.LeakReason
import com.dalveren.luban.module.memory.data.MemoryInfo
import com.dalveren.luban.module.memory.data.MemorySnapshot
import com.dalveren.luban.module.storage.data.StorageInfo
import com.dalveren.luban.threads.DispatchType
import com.dalveren.luban.threads.ExceptionHandler2
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.threads.ThreadWrapperException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Method
import java.math.BigInteger
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取 JSON 对象的字符串属性
 * @param defVal 默认值，如果 key 不存在或类型不匹配则返回 defVal
 * @return 非空的字符串值
 */
@JvmName("getJsonString")
fun JsonObject.getString(key: String, defVal: String = ""): String =
    getOptionalPrimitive(key, { it.isString }, { it.asString }) ?: defVal

/**
 * 根据版本范围返回更新类型
 * @return 匹配版本范围的更新类型，未匹配时返回 null
 *
 * 遍历 [InAppUpdateConfig.versionRangeUpdateTypeList]，返回第一个版本范围包含该版本的更新类型；
 * 若无匹配范围则返回 null
 */
fun InAppUpdateConfig.getUpdateTypeForVersion(version: Version): UpdateType? {
    // Each entry pairs a version range with an update type, and only the range is tested. When
    // ranges overlap, the entry earlier in the list decides the type, so reordering the list can
    // change the result for a version that lies in both.
    val range = versionRangeUpdateTypeList
        .find { (versionRange, _) -> versionRange.contains(version) }

    return range?.second
}

fun FilePreviewDelegate.openFile(path: String) {
    val file = path.toFile()
    if (file != null) {
        this.showFile(file)
    } else {
        val listener = FetchFileCallback(this)
        this.downloadFile(path, listener)
    }
}

/**
 * 初始化配置文件 JSON 下载
 *
 * 重置 JSON 状态为失败，启动两个异步任务并行下载
 */
fun ModelDownloader.initConfigJson() {
    // Both results are set before the loaders launch. Any reader that runs before a loader
    // finishes therefore sees the not-loaded failure rather than the result of an earlier load.
    configJSON = ParseResult(
        statusCode = ParseStatus.configJSONFailure,
        statusMessage = "config JSON has not been loaded yet",
    )
    endpointJSON = ParseResult(
        statusCode = ParseStatus.configJSONFailure,
        statusMessage = "endpoint JSON has not been loaded yet",
    )
    // Both loaders run concurrently on scope. downloadModels checks configJSONTask with isActive
    // before restarting a load and joins it before downloading, so this field must always refer to
    // the most recent config loader.
    configJSONTask = scope.launch { ConfigJsonLoader(this@initConfigJson).load() }

    // The endpoint loader's job is kept in cleanTask, and nothing in these helpers waits on it.
    cleanTask = scope.launch { EndpointJsonLoader(this@initConfigJson).load() }
}

fun Context.isNetworkConnected(): Boolean {
    // The cast expects the connectivity service to be present. getConnectivityManager below is the
    // variant that returns null instead of throwing.
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 the answer comes from the active network's capabilities. A Wi-Fi, cellular,
    // Ethernet or Bluetooth transport counts as connected, and any other transport returns false.
    // Only the transport is checked, not whether the network reaches the internet, so a Wi-Fi
    // network without internet access still yields true.
    if (Build.VERSION.SDK_INT >= 23) {
        val network = cm.activeNetwork ?: return false
        val networkCapabilities = cm.getNetworkCapabilities(network) ?: return false
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    } else {
        // Before API 23 the deprecated NetworkInfo is used, and a network that is still connecting
        // already counts as connected.
        return cm.activeNetworkInfo?.isConnectedOrConnecting ?: false
    }
}

/**
 * Accepts one or more dot-terminated labels of 1 to 63 letters, digits or hyphens that neither
 * start nor end with a hyphen, followed by a top-level label of 2 to 6 letters. The anchors make
 * find() cover the whole string. "a.b.co" passes, while "localhost" (no dot), "-a.co" (leading
 * hyphen) and an all-numeric host (numeric top level) fail.
 */
fun isValidDomain(host: String?): Boolean {
    if (TextUtils.isEmpty(host)) {
        return false
    }
    try {
        return Pattern.compile(
            "^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$"
        ).matcher(host!!).find()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * The length bounds span four single-digit octets (7 characters) up to four three-digit octets (15
 * characters). The first octet must be 1 to 255 and the others 0 to 255, none with a leading zero,
 * and matches() requires the whole string. A first octet of 0 fails, as does any octet written
 * like 01.
 */
fun isValidIpv4(ip: String): Boolean {
    if (ip.length < 7 || ip.length > 15 || TextUtils.isEmpty(ip)) {
        return false
    }
    try {
        return Pattern.compile(
            "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\." +
                "(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"
        ).matcher(ip).matches()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/** Checks if there is a new update provided via in-app updates. */
fun AppUpdateInfo.isUpdateAvailable() = updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

/**
 * Checks whether an in-app update is available.
 *
 * The callback is invoked using the specified `dispatcher`, which defaults to Dispatchers.Main.
 */
fun InAppUpdate.checkUpdateAvailableWithDefaults(
    callback: InAppUpdate.UpdateAvailableCallback,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    isUpdateAvailable(callback, dispatcher)
}

/** Checks if a flexible update has been downloaded to disk and is ready to install. */
fun AppUpdateInfo.isUpdateDownloaded(): Boolean {
    return installStatus() == InstallStatus.DOWNLOADED
}

/** Checks if an update download is already in progress. */
fun AppUpdateInfo.isUpdateInProgress(): Boolean {
    return updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
}

/**
 * The id joins a random UUID, the leak reason and the current epoch milliseconds with underscores.
 * Two reports with the same reason in the same millisecond therefore still get distinct ids.
 */
fun LeakReason.buildReportId(): String {
    return "${UUID.randomUUID()}_${this.reason()}_${System.currentTimeMillis()}"
}

/**
 * Chooses the lookup by modelType. With a model type, the config's flat file keys are mapped;
 * without one, every model type of the product line is mapped. Initialised calls are then reported
 * as event 9027 with the parameters and the result, and the ParseResult is returned unchanged
 * either way.
 */
internal fun ModelDownloader.loadModels(
    appnameRegion: String,
    productLine: String,
    modelType: String?,
    sdkInfo: String?,
    ivFeature: String?,
): ParseResult {
    val result = if (!initialised) {
        ParseResult(
            statusCode = ParseStatus.initFailure,
            statusMessage = "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs",
        )
    } else if (modelType != null) {
        loadModelTypeBlock(appnameRegion, productLine, modelType, ivFeature)
    } else {
        loadProductLineBlock(appnameRegion, productLine, ivFeature)
    }
    // Uninitialised calls return here, before any report, so no 9027 event is sent for them.
    if (!initialised) return result

    val jsonifiedResponse = JsonObject().apply {
        addProperty("status_code", result.statusCode.name)
        addProperty("status_message", result.statusMessage)
    }
    val jsonifiedParams = JsonObject().apply {
        addProperty("appname_region", appnameRegion)
        addProperty("iv_feature", ivFeature)
        addProperty("product_line", productLine)
        addProperty("model_type", modelType)
    }

    // The key strings go in a fixed order: transaction id, parameters JSON, result JSON (status
    // name and message), then sdkInfo or an empty JSON object. This event carries no numeric
    // values, so commonValue stays empty.
    val commonKey: ArrayList<String> = ArrayList()
    val commonValue: ArrayList<Double> = ArrayList()

    commonKey.add(transactionId)
    commonKey.add(gson.toJson(jsonifiedParams))
    commonKey.add(gson.toJson(jsonifiedResponse))
    commonKey.add(sdkInfo ?: "{}")

    networkConfig.reportEvent(9027, commonKey, commonValue)
    return result
}

// Collects the file paths of a single model type, keyed by the mapped file key
private fun ModelDownloader.loadModelTypeBlock(
    appnameRegion: String,
    productLine: String,
    modelType: String,
    ivFeature: String?,
): ParseResult {
    val successStatus = ParseStatus.success
    val loadFailureStatus = ParseStatus.loadFailure
    // The map is built in insertion order while validating, then copied into a plain HashMap for
    // the result, so callers should not rely on key order.
    val filePathDict = LinkedHashMap<String, String>()

    // Each gate returns the failing ParseResult itself. The caller therefore sees the original
    // status code, such as the config loader's failure, rather than a generic one.
    if (configJSON.statusCode != successStatus) {
        return configJSON
    }
    // Creates appFolderPath if it is missing, since the file paths below are resolved inside it.
    val kycFolderResult = createKycFolder(appFolderPath)
    if (kycFolderResult.statusCode != successStatus) {
        return kycFolderResult
    }
    val parsedConfigResult = parseJSON(configJSONObject, appnameRegion, ivFeature, productLine, modelType)
    if (parsedConfigResult.statusCode != successStatus) {
        return parsedConfigResult
    }
    // A success status with no parsed JSON is still treated as a failure, so the loop below never
    // runs on null.
    val truncatedJSON = parsedConfigResult.responseOutput.responseJSON
        ?: return ParseResult(
            statusCode = ParseStatus.failure,
            statusMessage = "parsed JSON is null",
        )

    try {
        // Each top-level key holds a [fileName, md5] array, and modelKeyMap renames it to the key
        // handed to callers. Any unknown key, missing file or MD5 mismatch fails the whole load,
        // so callers get every path or none.
        for (key in truncatedJSON.keys()) {
            val fileKey = modelKeyMap[key]
                ?: return ParseResult(
                    statusCode = loadFailureStatus,
                    statusMessage = "key '$key' is an unexpected value, JSON might be corrupt",
                )
            // A non-array value, an array shorter than two entries or a non-string entry throws
            // here. The catch below turns that into loadFailure with the exception text.
            val fileInfo = truncatedJSON.getJSONArray(key)
            val fileName = fileInfo.get(0) as String
            val md5 = fileInfo.get(1) as String
            val filePath = File(appFolderPath, fileName)
            if (!filePath.exists()) {
                return ParseResult(
                    statusCode = loadFailureStatus,
                    statusMessage = "File with '$fileKey': '$fileName' does not exist in app directory",
                )
            }
            // generateFileMD5 reads and closes this stream and returns 32 lowercase hex digits.
            // The config's MD5 must be written the same way: an uppercase digest of the same file
            // fails as checksumFailure.
            if (generateFileMD5(FileInputStream(filePath)) != md5) {
                return ParseResult(
                    statusCode = ParseStatus.checksumFailure,
                    statusMessage = "File with '$fileKey': '$fileName' failed MD5 check, file might be corrupted.",
                )
            }
            // The value is appFolderPath joined with the config's file name. A later key that maps
            // to the same fileKey overwrites the earlier path.
            filePathDict[fileKey] = filePath.path
        }
    } catch (e: Exception) {
        return ParseResult(
            statusCode = loadFailureStatus,
            statusMessage = "Unknown error while parsing JSON to form filePathDict. Error - $e",
        )
    }

    return ParseResult(
        statusCode = successStatus,
        statusMessage = "Model files loaded",
        responseOutput = ResponseOutput(filePathDict = HashMap(filePathDict)),
    )
}

// Collects the file paths of every model type of a product line
private fun ModelDownloader.loadProductLineBlock(
    appnameRegion: String,
    productLine: String,
    ivFeature: String?,
): ParseResult {
    val successStatus = ParseStatus.success
    val loadFailureStatus = ParseStatus.loadFailure
    val filePathDict = LinkedHashMap<String, String>()

    // These are the same gates as loadModelTypeBlock, but parseJSON is called with a null model
    // type, which the loop below expects to yield one nested object per model type.
    if (configJSON.statusCode != successStatus) {
        return configJSON
    }
    val kycFolderResult = createKycFolder(appFolderPath)
    if (kycFolderResult.statusCode != successStatus) {
        return kycFolderResult
    }
    val parsedConfigResult = parseJSON(configJSONObject, appnameRegion, ivFeature, productLine, null)
    if (parsedConfigResult.statusCode != successStatus) {
        return parsedConfigResult
    }
    val truncatedJSON = parsedConfigResult.responseOutput.responseJSON
        ?: return ParseResult(
            statusCode = ParseStatus.failure,
            statusMessage = "parsed JSON is null",
        )

    try {
        // Two levels: a model-type key, then file keys each holding [fileName, md5]. Keys at both
        // levels must exist in modelKeyMap.
        for (key in truncatedJSON.keys()) {
            // getJSONObject runs before the key check. A non-object value therefore fails through
            // the catch as an unknown error instead of producing the 'unexpected value' message.
            val modelTypeJSON = truncatedJSON.getJSONObject(key)
            val modelKey = modelKeyMap[key]
                ?: return ParseResult(
                    statusCode = loadFailureStatus,
                    statusMessage = "key '$key' is an unexpected value, JSON might be corrupt",
                )
            for (fileInfoKey in modelTypeJSON.keys()) {
                val fileKey = modelKeyMap[fileInfoKey]
                    ?: return ParseResult(
                        statusCode = loadFailureStatus,
                        statusMessage = "key '$fileInfoKey' is an unexpected value, JSON might be corrupt",
                    )
                val fileInfo = modelTypeJSON.getJSONArray(fileInfoKey)
                val fileName = fileInfo.get(0) as String
                val md5 = fileInfo.get(1) as String
                val filePath = File(appFolderPath, fileName)
                if (!filePath.exists()) {
                    return ParseResult(
                        statusCode = loadFailureStatus,
                        statusMessage = "File with '$fileKey': '$fileName' does not exist in app directory",
                    )
                }
                if (generateFileMD5(FileInputStream(filePath)) != md5) {
                    return ParseResult(
                        statusCode = ParseStatus.checksumFailure,
                        statusMessage = "File with '$fileKey': '$fileName' failed MD5 check, file might be corrupted.",
                    )
                }
                val locale = Locale.getDefault()
                // The dictionary key is the mapped model key, then the mapped file key with its
                // first letter title-cased, then "Path". For example, model key "face" and file
                // key "model" give "faceModelPath". Two entries that yield the same combined key
                // keep only the last path.
                val capitalizedKey = fileKey.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(locale) else it.toString()
                }
                filePathDict[modelKey + capitalizedKey + "Path"] = filePath.path
            }
        }
    } catch (e: Exception) {
        return ParseResult(
            statusCode = loadFailureStatus,
            statusMessage = "Unknown error while parsing JSON to form filePathDict. Error - $e",
        )
    }

    return ParseResult(
        statusCode = successStatus,
        statusMessage = "Model files loaded",
        responseOutput = ResponseOutput(filePathDict = HashMap(filePathDict)),
    )
}

/**
 * Both strings are split on every non-digit character and empty pieces are dropped, so "v1.10-rc2"
 * becomes [1, 10, 2]. Pieces compare numerically from the left and the first difference decides:
 * "1.10.0" against "1.9" compares 10 with 9 and returns 1.
 */
fun compareVersions(string1: String, string2: String): Int {
    if (string1.isNotEmpty() && string2.isNotEmpty()) {
        val vals1 = string1.split("[\\D+]".toRegex()).filter { it != "" }
        val vals2 = string2.split("[\\D+]".toRegex()).filter { it != "" }

        if (vals1.isNotEmpty() && vals2.isNotEmpty()) {
            for (i in 0 until minOf(vals1.size, vals2.size)) {
                // toInt throws NumberFormatException for a digit run beyond Int range, such as a
                // piece of eleven digits, and nothing here catches it.
                val v1 = vals1[i].toInt()
                val v2 = vals2[i].toInt()
                if (v1 > v2) {
                    return 1
                } else if (v1 < v2) {
                    return -1
                }
            }
            // When all shared pieces are equal, the side with more pieces wins, so "1.2.0" is
            // greater than "1.2" even though the extra piece is zero.
            return if (vals1.size > vals2.size) 1 else if (vals1.size < vals2.size) -1 else 0
        } else {
            // Compare strings normally as a fallback
            return when {
                // This branch is reached only when one side has no digits at all, such as "abc"
                // against "1.0". The raw strings then compare by character code, and 'a' sorts
                // after '1', giving 1.
                string1.compareTo(string2) > 0 -> 1
                string1.compareTo(string2) < 0 -> -1
                else -> 0
            }
        }
    } else if (string1.isNotEmpty() && string2.isEmpty()) {
        // An empty string sorts before any non-empty one, and two empty strings are equal.
        return 1
    } else if (string1.isEmpty() && string2.isNotEmpty()) {
        return -1
    } else {
        return 0
    }
}

/**
 * The name is appended straight to path, so path must end with a separator. Normal files go into
 * the BandoFile subfolder as an optional "category_" plus SingleTransactionIdFormat. Other files
 * sit directly under path as an optional "category_" plus MultipleTransactionIdsFormat. A non-null
 * fileType adds '.' and the type, so category "img" with fileType "jpg" gives "img_" then the
 * format text then ".jpg".
 */
internal fun CacheDir2.obtainNewFile(category: String?, fileType: String?, isNormalFile: Boolean): File {
    val pathBuilder = StringBuilder()
    pathBuilder.append(path)

    if (isNormalFile) {
        pathBuilder.append(FileTypeFilter.BandoFile.type)
        pathBuilder.append(File.separator)
        if (category != null) {
            pathBuilder.append(category)
            pathBuilder.append('_')
        }
        pathBuilder.append(FileTypeFilter.SingleTransactionIdFormat.type)
    } else {
        if (category != null) {
            pathBuilder.append(category)
            pathBuilder.append('_')
        }
        pathBuilder.append(FileTypeFilter.MultipleTransactionIdsFormat.type)
    }

    if (fileType != null) {
        pathBuilder.append('.')
        pathBuilder.append(fileType)
    }
    val filePath = pathBuilder.toString()
    val file = File(filePath)
    // createNewFile leaves an existing file untouched and throws if the BandoFile folder does not
    // exist. Both outcomes are ignored and the File is returned regardless, so callers cannot
    // assume the file exists.
    try {
        file.createNewFile()
    } catch (ignore: Throwable) {
    }
    return file
}

/**
 * Process-wide hook read by reportException; while it is null, exceptions are only printed.
 */
@JvmField
var exceptionHandler: ExceptionHandler2? = null

/**
 * A ThreadWrapperException thrown by the handler is rethrown to the caller. Any other throwable
 * from the handler is printed and swallowed, so apart from that one type reportException never
 * throws.
 */
internal fun reportException(throwable: Throwable) {
    try {
        val handler = exceptionHandler
        if (handler != null) {
            handler.onException(throwable)
        } else {
            throwable.printStackTrace()
        }
    } catch (e2: ThreadWrapperException) {
        throw e2
    } catch (even: Throwable) {
        even.printStackTrace()
    }
}

/**
 * Returns null when the key is null or absent, when the value is JSON null, an object or an array,
 * or when typeValidator rejects the primitive. For {"a":1}, getString("a") finds a number
 * primitive, isString is false, and the default is returned, because numbers are not converted to
 * text.
 */
internal fun <T> JsonObject.getOptionalPrimitive(
    key: String?,
    typeValidator: (JsonPrimitive) -> Boolean,
    valueGetter: (JsonPrimitive) -> T,
): T? {
    val primitive = if (key != null && has(key)) {
        get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
    } else {
        null
    }
    return if (primitive != null && typeValidator(primitive)) valueGetter(primitive) else null
}

/**
 * Expects {"data":{"auth_code":...}}. A missing key or JSON null at either level gives null. A
 * data value that is not an object makes getAsJsonObject throw, which is caught and also gives
 * null. A numeric auth_code comes back as its text, so 123 becomes "123".
 */
fun getAuthCode(responseBody: JsonObject): String? {
    return try {
        if (responseBody.has("data") && responseBody["data"] !is JsonNull &&
            responseBody.getAsJsonObject("data").has("auth_code") &&
            responseBody.getAsJsonObject("data").get("auth_code") !is JsonNull
        ) {
            responseBody.getAsJsonObject("data").get("auth_code").asString
        } else {
            null
        }
    } catch (exception: Exception) {
        null
    }
}

/**
 * Takes a snapshot of PSS values from Debug.getMemoryInfo and of the Java heap in KB. Heap used is
 * total minus free, and the last value is the room left up to the heap maximum. recordStartMemory
 * must run first on the same object, because the used and stay-time values are differences from
 * the base memory and enter time it sets.
 */
fun MemoryInfo.recordEndMemory(trigger: Int) {
    val info = Debug.MemoryInfo()
    Debug.getMemoryInfo(info)
    val values = MemorySnapshot(
        info.totalPss,
        info.nativePss, info.dalvikPss,
        (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024,
        (Runtime.getRuntime()
            .maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) / 1024,
    )
    pageEndMemory = values.totalPss
    endDalvikPss = values.dalvikPss
    endNatviePss = values.nativePss
    endDalvikHeapUsed = values.dalvikHeapUsed
    // The peak only rises. It is replaced, together with its PSS breakdown and heap usage, when
    // the end total PSS exceeds the peak seen so far.
    if (pageEndMemory > pagePeekMemory) {
        pagePeekMemory = pageEndMemory
        peekDalvikPss = endDalvikPss
        peekNatviePss = endNatviePss
        peekDalvikHeapUsed = endDalvikHeapUsed
        LubanLogger.debug("MEMORY_MemoryUsageExt", "memory peek update to $pagePeekMemory KB at end")
    }
    // For example, with base 100000 KB, peak 150000 KB and end 120000 KB, the peak usage is 50000
    // KB and the page usage is 20000 KB.
    pagePeakUsedMemory = pagePeekMemory - pageBaseMemory
    pageUsedMemory = pageEndMemory - pageBaseMemory
    appStatus = if (AppForegroundMgr.isForeground() == true) 1 else 0
    // Session duration compares the uptime clock with the launch uptime, while stay time compares
    // wall-clock time with pageEnterTime, so each pair of values comes from a single clock.
    sessionDuration = SystemClock.uptimeMillis() - LaunchTimeProvider.launchUptimeMillis
    pageStayTime = System.currentTimeMillis() - pageEnterTime
    // A peak page already recorded is kept; only an empty one falls back to the page that is
    // current at this call.
    peekPageId = if (peekPageId.isEmpty()) {
        PageUtils.currentPage
    } else {
        peekPageId
    }
    triggerType = trigger
    val commonInfo = CommonInfo()
    // Device usage comes from a fresh CommonInfo: used memory is total minus available, both in
    // KB.
    deviceUsedMemory = commonInfo.totalMemoryKB - commonInfo.availableMemorySizeKB
    deviceAvailableMemory = commonInfo.availableMemorySizeKB
}

/**
 * Sets the base values and resets the peak to them. The peak comparison in recordEndMemory then
 * starts from this page's own start rather than from an earlier page.
 */
fun MemoryInfo.recordStartMemory() {
    val info = Debug.MemoryInfo()
    Debug.getMemoryInfo(info)
    val values = MemorySnapshot(
        info.totalPss,
        info.nativePss, info.dalvikPss,
        (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024,
        (Runtime.getRuntime()
            .maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) / 1024,
    )
    pageBaseMemory = values.totalPss
    baseDalvikPss = values.dalvikPss
    baseNatviePss = values.nativePss
    baseDalvikHeapUsed = values.dalvikHeapUsed
    pageEnterTime = System.currentTimeMillis()
    pagePeekMemory = pageBaseMemory
    peekDalvikPss = values.dalvikPss
    peekNatviePss = values.nativePss
    peekDalvikHeapUsed = values.dalvikHeapUsed
}

internal fun Class<*>.getDeclaredMethodSafely(
    name: String,
    vararg parameterTypes: Class<*>,
): Method? {
    // From API 29 the lookup goes through a Method object for Class.getDeclaredMethod invoked on
    // this class, instead of a direct call. The vararg array is passed as one argument because the
    // reflected method takes a single Class array. Both paths make the method accessible, log
    // failures with isHard true or false, and return null when the method is absent or the lookup
    // throws.
    if (Build.VERSION.SDK_INT >= 29) {
        // API 29 及以上通过反射调用 Class.getDeclaredMethod 来获取 Method 对象
        try {
            val getDeclaredMethod =
                Class::class.java.getDeclaredMethod(
                    "getDeclaredMethod",
                    String::class.java,
                    arrayOf<Class<*>>().javaClass,
                )
            // invoke wraps a NoSuchMethodException from the reflected call in
            // InvocationTargetException, and the catch below handles both the same way.
            val m = getDeclaredMethod.invoke(this, name, parameterTypes) as Method?
            m?.isAccessible = true
            return m
        } catch (e: Exception) {
            LubanLogger.errorFormat("ReflectUtils", e, "isHard=%s\n", true)
        }
    } else {
        // 使用正常的 getDeclaredMethod 获取 Method 对象
        try {
            val m = this.getDeclaredMethod(name, *parameterTypes)
            m.isAccessible = true
            return m
        } catch (e: Exception) {
            LubanLogger.errorFormat("ReflectUtils", e, "isHard=%s\n", false)
        }
    }
    return null
}

/**
 * Performs the same lookup on the receiver's runtime class. Only methods declared on that exact
 * class are found, not inherited ones, and private ones are made accessible. When the receiver is
 * itself a Class, the overload above is chosen instead, which searches that class rather than
 * java.lang.Class.
 */
internal fun Any.getDeclaredMethodSafely(
    name: String,
    vararg parameterTypes: Class<*>,
): Method? {
    if (Build.VERSION.SDK_INT >= 29) {
        // API 29 及以上通过反射调用 Class.getDeclaredMethod 来获取 Method 对象
        try {
            val getDeclaredMethod =
                Class::class.java.getDeclaredMethod(
                    "getDeclaredMethod",
                    String::class.java,
                    arrayOf<Class<*>>().javaClass,
                )
            val m = getDeclaredMethod.invoke(javaClass, name, parameterTypes) as Method?
            m?.isAccessible = true
            return m
        } catch (e: Exception) {
            LubanLogger.errorFormat("ReflectUtils", e, "isHard=%s\n", true)
        }
    } else {
        // 使用正常的 getDeclaredMethod 获取 Method 对象
        try {
            val m = javaClass.getDeclaredMethod(name, *parameterTypes)
            m.isAccessible = true
            return m
        } catch (e: Exception) {
            LubanLogger.errorFormat("ReflectUtils", e, "isHard=%s\n", false)
        }
    }
    return null
}

/**
 * Unlike the declared lookups, getMethod finds only public methods but includes inherited ones, so
 * toString resolves on any receiver. Failures are logged and give null.
 */
internal fun Any.getMethodSafely(name: String, vararg parameterTypes: Class<*>): Method? {
    if (Build.VERSION.SDK_INT >= 29) {
        // API 29 及以上通过反射调用 Class.getMethod 来获取 Method 对象
        try {
            val getMethod = Class::class.java.getDeclaredMethod(
                "getMethod",
                String::class.java,
                arrayOf<Class<*>>().javaClass,
            )
            val m = getMethod.invoke(javaClass, name, parameterTypes) as Method?
            m?.isAccessible = true
            return m
        } catch (e: Exception) {
            LubanLogger.errorFormat("ReflectUtils", e, "isHard=%s\n", true)
        }
    } else {
        try {
            val m = javaClass.getMethod(name, *parameterTypes)
            m.isAccessible = true
            return m
        } catch (e: Exception) {
            LubanLogger.errorFormat("ReflectUtils", e, "isHard=%s\n", false)
        }
    }
    return null
}

/**
 * Failures of the three caught kinds are logged and give null. registerReceiver also returns null
 * on success when no sticky broadcast matches, so a null result does not mean failure. Exceptions
 * of other types propagate.
 */
fun Context.registerReceiverSafely(
    receiver: BroadcastReceiver?,
    filter: IntentFilter?,
): Intent? {
    return try {
        registerReceiver(receiver, filter)
    } catch (e: SecurityException) {
        LubanLogger.error("ContextExt", "Failed to register receiver", e)
        null
    } catch (e: RemoteException) {
        LubanLogger.error("ContextExt", "Failed to register receiver", e)
        null
    } catch (e: IllegalArgumentException) {
        LubanLogger.error("ContextExt", "Failed to register receiver", e)
        null
    }
}

/**
 * Calls [CustomModuleApi.reportDataRate] with default values for the omitted arguments.
 */
fun CustomModuleApi.reportDataRateWithDefaults(
    needExtraData: Boolean = false,
    hasSelfie: Boolean = false,
    hasIdCard: Boolean = false,
    selfieApiCoolDownTime: Int = 0,
    isDetectFaceHit: Boolean = false,
    hasMockSelfie: Boolean = false,
    mockSelfieCoolDownTime: Int = 0,
    isDetectMockFaceHit: Boolean = false,
    mockFaceCoolDownTime: Int = 0,
    hasReadIdCard: Boolean = false,
    readIdCardCooldownTime: Int = 0,
    hasFaceLiveness: Boolean = false,
    faceLivenessCooldownTime: Int = 0,
    isFalsePositive: Boolean = false,
    falsePositiveCoolDownTime: Int = 0,
    nonFraudSelfieT2: Boolean? = null,
) = reportDataRate(
    needExtraData,
    hasSelfie,
    hasIdCard,
    selfieApiCoolDownTime,
    isDetectFaceHit,
    hasMockSelfie,
    mockSelfieCoolDownTime,
    isDetectMockFaceHit,
    mockFaceCoolDownTime,
    hasReadIdCard,
    readIdCardCooldownTime,
    hasFaceLiveness,
    faceLivenessCooldownTime,
    isFalsePositive,
    falsePositiveCoolDownTime,
    nonFraudSelfieT2,
)

/**
 * This is plain concatenation with no separator. A path "/c/" and name "x" give "/c/x", but a path
 * without its trailing separator would give "/cx"; String.ensureSeparator adds one when missing.
 */
fun CacheDir2.joinCachePath(name: String) = path + name

/**
 * The getter is evaluated on every read, so a runtime change of AppContextHolder.isTestEnv
 * switches the endpoint for later callers.
 */
val signatureUrl: String
    get() = if (AppContextHolder.isTestEnv) {
        "https://receiver-test.example/receiver/api/v1/receiver/signature"
    } else {
        "https://receiver.example/receiver/api/v1/receiver/signature"
    }

/**
 * Reads the WebView cookies stored for authUrl and makes the token request only when a csrftoken
 * cookie exists; the token value and the full cookie header go with the call. The call runs
 * synchronously through execute, so this must not run on the main thread. A missing token, a
 * thrown exception, or any result other than a 200 with a body yields an empty JsonObject, from
 * which getAuthCode returns null.
 */
internal fun ModelDownloader.callAuthApi(authUrl: String): JsonObject {
    var returnResponse: JsonObject = JsonObject()
    val cookieManager = CookieManager.getInstance()
    // This turns cookie acceptance on for the process-wide WebView cookie store, not just for this
    // call.
    cookieManager.setAcceptCookie(true)
    val cookieList = cookieManager.getCookie(authUrl)
    val cookieMap = JsonObject()
    if (cookieList != null) {
        // The header "a=1; csrftoken=x=y; b" yields a=1 and csrftoken=x=y. Each item splits at its
        // first '=' only, keys are trimmed but values are not, and an item without '=' such as b
        // is skipped.
        for (item in cookieList.split(';')) {
            val cookie = item.split(Pattern.compile("="), 2)
            if (cookie.size > 1) {
                cookieMap.addProperty(cookie[0].trim(), cookie[1])
            }
        }
    }
    val cookieString = cookieList ?: ""
    if (cookieMap.has("csrftoken")) {
        val csrf = cookieMap.get("csrftoken").asString
        val requestBody = JsonObject()
        requestBody.addProperty("client_id", "CLIENT_ID_PLACEHOLDER")
        val kycAuthTokenApiService = authApiService.value
        val call = kycAuthTokenApiService.getAccessToken(
            "$authUrl/api/v2/user/access_token/get/",
            csrf,
            authUrl,
            cookieString,
            requestBody,
        )
        val authCodeResponse = try {
            val response = call.execute()
            if (response.body() != null && response.code() == 200) response.body()!! else JsonObject()
        } catch (exception: Exception) {
            JsonObject()
        }
        returnResponse = authCodeResponse
    }
    return returnResponse
}

/**
 * A continuation that was cancelled or already resumed is no longer active, so the value is
 * dropped rather than resuming twice, which would throw.
 */
internal fun <T> CancellableContinuation<T>.resumeWithSafely(value: T) {
    if (this.isActive) {
        this.resumeWith(Result.success(value))
    }
}

/**
 * Posts requestBody synchronously to logUrl plus "/upload" with the auth code. Like callAuthApi,
 * it returns an empty JsonObject on any non-200 status, missing body or exception.
 */
internal fun ModelDownloader.callLogApi(
    authCode: String,
    logUrl: String,
    requestBody: JsonObject
): JsonObject {
    val kycLogTokenApiService = logApiService.value
    val call = kycLogTokenApiService.uploadLog("$logUrl/upload", authCode, requestBody)
    val logResponse = try {
        val response = call.execute()
        if (response.body() != null && response.code() == 200) response.body()!! else JsonObject()
    } catch (exception: Exception) {
        JsonObject()
    }
    return logResponse
}

/**
 * Opening with append false truncates the file before block runs, so if block throws, the file
 * keeps only what block wrote before the failure. An open failure skips block entirely, and every
 * error is logged and swallowed.
 */
fun File.safelyCleanWrite(block: (BufferedWriter) -> Unit) {
    val writer = safelyCreate {
        BufferedWriter(OutputStreamWriter(FileOutputStream(this, false)))
    }
    writer?.safelyUse {
        block.invoke(it)
        it.flush()
    }
}

/**
 * runCatching catches every Throwable, Errors included, and turns it into a logged null result.
 */
private inline fun <R> safelyCreate(block: () -> R): R? =
    runCatching(block)
        .onFailure { logSafely("safelyCreate", it) }
        .getOrNull()

/**
 * close is attempted after block whether or not block succeeded, and a failing close is logged
 * too. A null result means either that block failed or that it returned null.
 */
private inline fun <T : Closeable, R> T.safelyUse(block: (T) -> R): R? =
    runCatching { block.invoke(this) }
        .onFailure { logSafely("safelyUse", it) }
        .getOrNull()
        .also { runCatching { this.close() }.onFailure { logSafely("safelyUse", it) } }

/**
 * Only the throwable's message is logged, and only while the file cache service is enabled and a
 * logger is set; otherwise the error leaves no trace.
 */
private fun logSafely(fnName: String, t: Throwable) {
    val error = "${t.message}"
    if (FileCacheService.enabled) {
        FileCacheLog.logger?.debug(fnName, error)
    }
}

/**
 * Shared gate for load, check, download and clean. An existing folder passes at once; otherwise
 * mkdirs creates it with any missing parents. Only an exception from mkdirs gives
 * kycCacheCreateFailure.
 */
fun createKycFolder(appFolderPath: File): ParseResult {
    val successStatus = ParseStatus.success

    return if (appFolderPath.exists()) {
        ParseResult(
            statusCode = successStatus,
            statusMessage = "KYC data folder within app exists",
        )
    } else {
        try {
            appFolderPath.mkdirs()
            ParseResult(
                statusCode = successStatus,
                statusMessage = "KYC data folder successfully created within app",
            )
        } catch (e: Exception) {
            ParseResult(
                statusCode = ParseStatus.kycCacheCreateFailure,
                statusMessage = "KYC data folder could not be created. Error - $e",
            )
        }
    }
}

/**
 * With all defaults the file is path plus the multiple-id format name, with no category prefix and
 * no extension. Any throwable from building or creating it gives null.
 */
fun CacheDir2.safelyObtainNewFile(
    category: String? = null,
    fileType: String? = null,
    isNormalFile: Boolean = false,
): File? {
    return safelyCreate {
        this.obtainNewFile(category, fileType, isNormalFile)
    }
}

/**
 * Deletes model files under appFolderPath in one of three ways. With cleanAll false, the files the
 * config lists for the given filters are deleted. With cleanAll true and any of region, product
 * line or model type given, those listed files are kept and everything else is deleted. With
 * cleanAll true and none of them given, the target list stays empty and every entry in the folder
 * is deleted. ivFeature alone does not count as a filter.
 */
internal fun ModelDownloader.cleanDownloadedFiles(
    appnameRegion: String?,
    ivFeature: String?,
    productLine: String?,
    modelType: String?,
    cleanAll: Boolean,
): ParseResult {
    val cleanSuccess = ParseStatus.cleanSuccess
    val cleanFailure = ParseStatus.cleanFailure
    val successStatus = ParseStatus.success

    val cleanStatusMessage = ArrayList<String>()
    val targetFiles = ArrayList<String>()

    // Check if config JSON has been loaded, before clean
    if (configJSON.statusCode != successStatus) {
        return configJSON
    }

    // Check if app folder is available, before clean
    val kycFolderResult = createKycFolder(appFolderPath)
    if (kycFolderResult.statusCode != successStatus) {
        return kycFolderResult
    }

    // When cleaning all files, every file except the target files is removed;
    // otherwise only the target files are removed
    if (!cleanAll || appnameRegion != null || productLine != null || modelType != null) {
        // A null region is passed as an empty string because parseJSON takes a non-null region.
        val parsedConfigResult = parseJSON(
            configJSONObject,
            appnameRegion ?: "",
            ivFeature,
            productLine,
            modelType,
        )
        if (parsedConfigResult.statusCode != successStatus) {
            return parsedConfigResult
        }
        val parsedConfigJSON = parsedConfigResult.responseOutput.responseJSON
            ?: return ParseResult(
                statusCode = ParseStatus.failure,
                statusMessage = "parsed JSON is null",
            )
        // Only the file-name list is passed; the MD5 and bundled lists are null because cleaning
        // needs the names alone.
        val fileListResult = processJSON(parsedConfigJSON, targetFiles, null, null, null, null)
        if (fileListResult.statusCode != successStatus) {
            return fileListResult
        }
    }

    if (cleanAll) {
        // list() returns null only when the folder cannot be listed. An empty folder gives an
        // empty array and ends in the 'No files were removed' success below.
        val files = appFolderPath.list() ?: run {
            return ParseResult(
                statusCode = ParseStatus.cleanSuccessFileEmpty,
                statusMessage = "App storage directory is already empty",
            )
        }
        // Entries are bare names, and a file is kept only if the config lists exactly the same
        // name.
        for (f in files) {
            // Skip clean on target files to be retained
            if (f in targetFiles) continue
            val cleanStatus = cleanFile(f, appFolderPath)
            // The first failure stops the clean. Files already deleted stay deleted and are named
            // in the message.
            if (cleanStatus.statusCode == cleanFailure) {
                return ParseResult(
                    statusCode = cleanFailure,
                    statusMessage = "${cleanStatus.statusMessage}, " +
                        "however, the following files were successfully removed: $cleanStatusMessage",
                )
            }

            // A file that was already absent reports cleanSuccessFileEmpty and is not listed as
            // removed.
            if (cleanStatus.statusCode == cleanSuccess) {
                cleanStatusMessage.add(f)
            }
        }
    } else {
        for (modelFilePath in targetFiles) {
            val cleanStatus = cleanFile(modelFilePath, appFolderPath)
            if (cleanStatus.statusCode == cleanFailure) {
                return ParseResult(
                    statusCode = cleanFailure,
                    statusMessage = "${cleanStatus.statusMessage}, " +
                        "however, the following files were successfully removed: $cleanStatusMessage",
                )
            }

            if (cleanStatus.statusCode == cleanSuccess) {
                cleanStatusMessage.add(modelFilePath)
            }
        }
    }

    // Both outcomes return success, not cleanSuccess; only the message tells whether anything was
    // removed.
    if (cleanStatusMessage.size == 0) {
        return ParseResult(
            statusCode = successStatus,
            statusMessage = "Clean success. No files were removed as the target files " +
                "do not exist in the app storage directory",
        )
    } else {
        return ParseResult(
            statusCode = successStatus,
            statusMessage = "Clean success. The following files were successfully removed: $cleanStatusMessage",
        )
    }
}

/**
 * Returns null when the file cannot be opened, when block throws, or when block itself returns
 * null. An opened reader is always closed afterwards.
 */
fun <T> safelyRead(
    file: File,
    block: (BufferedReader) -> T,
): T? {
    val reader = safelyCreate {
        BufferedReader(InputStreamReader(FileInputStream(file)))
    }
    return reader?.safelyUse { block.invoke(it) }
}

internal fun cleanFile(
    fileName: String,
    appFolderPath: File,
): ParseResult {
    // A missing file is reported as cleanSuccessFileEmpty, so callers count only files that were
    // there to delete. An exception from delete gives cleanFailure.
    val file = File(appFolderPath, fileName)
    val cleanSuccess = ParseStatus.cleanSuccess
    val cleanFailure = ParseStatus.cleanFailure
    val cleanSuccessFileEmpty = ParseStatus.cleanSuccessFileEmpty

    if (!file.exists()) {
        return ParseResult(
            statusCode = cleanSuccessFileEmpty,
            statusMessage = "File is empty / not downloaded yet. No cleaning required",
        )
    }

    try {
        file.delete()
    } catch (e: Exception) {
        return ParseResult(
            statusCode = cleanFailure,
            statusMessage = "File could not be cleaned. Error - $e",
        )
    }

    return ParseResult(
        statusCode = cleanSuccess,
        statusMessage = "File successfully cleaned.",
    )
}

/**
 * Opening in append mode keeps existing content and creates the file if it is missing. Errors are
 * logged and swallowed as in safelyCleanWrite.
 */
fun File.safelyAppend(block: (BufferedWriter) -> Unit) {
    val writer = safelyCreate {
        BufferedWriter(OutputStreamWriter(FileOutputStream(this, true)))
    }
    writer?.safelyUse {
        block.invoke(it)
        it.flush()
    }
}

/**
 * Uses the HttpDNS singleton's context and returns false until that context is set. It relies on
 * the deprecated NetworkInfo on every API level, and unlike isNetworkConnected, it treats a
 * network that is still connecting as offline.
 */
internal fun hasActiveNetwork(): Boolean {
    val context = HttpDNS.getInstance().context
    if (context == null) return false
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
    val networkInfo = connectivityManager.activeNetworkInfo
    return networkInfo != null && networkInfo.isConnected
}

/**
 * Sums file lengths recursively, and directories add nothing of their own. A path that is neither
 * a file nor a listable directory, such as one that does not exist, counts as 0.
 */
internal fun calculateSize(file: File): Long {
    return when {
        file.isFile -> file.length()
        else -> file.listFiles()?.sumOf { calculateSize(it) } ?: 0L
    }
}

/**
 * Copies in 8 KB chunks. Opening dest truncates it, and an open failure throws to the caller
 * before the try. A write failure returns downloadFailure with a -202 message, while a read
 * failure propagates. Once both streams are open, they are closed in every case.
 */
internal fun ModelDownloader.copyFile(
    src: File,
    dest: File
): ParseResult {
    val downloadFailure = ParseStatus.downloadFailure
    val inputStream = FileInputStream(src)
    val outputStream = FileOutputStream(dest)
    val buf = ByteArray(8192)
    var len: Int

    try {
        while (true) {
            len = inputStream.read(buf)
            if (len < 0) break
            try {
                outputStream.write(buf, 0, len)
            } catch (e: IOException) {
                return ParseResult(
                    statusCode = downloadFailure,
                    statusMessage = "File Download Error: -202. Write failed while moving file caused by ${e.message}",
                )
            } catch (e: Exception) {
                return ParseResult(
                    statusCode = downloadFailure,
                    statusMessage = "File Download Error: -202. Unknown failure while moving file due to $e",
                )
            }
        }
        outputStream.flush()
    } finally {
        inputStream.close()
        outputStream.close()
    }
    return ParseResult(
        statusCode = ParseStatus.success,
        statusMessage = "File copied from temp to app directory successfully",
    )
}

/**
 * MAIN, UI and IDLE all use the plain fast main dispatcher. MAIN_IMMEDIATE and IMMEDIATE use its
 * immediate form, which runs the block at once when already on the main thread instead of posting
 * it. The when has no else branch, so a new DispatchType constant fails to compile until it is
 * mapped here.
 */
internal fun DispatchType.toDispatcher(): CoroutineDispatcher = when (this) {
    DispatchType.MAIN -> LuBanDispatchers.fastMain
    DispatchType.UI -> LuBanDispatchers.fastMain
    DispatchType.IO -> LuBanDispatchers.io
    DispatchType.DEFAULT -> LuBanDispatchers.cpu
    DispatchType.SINGLE -> LuBanDispatchers.single
    DispatchType.MAIN_IMMEDIATE, DispatchType.IMMEDIATE -> LuBanDispatchers.fastMain.immediate
    // idle tasks are queued on the main looper's idle handler
    DispatchType.IDLE -> LuBanDispatchers.fastMain
}

/**
 * Runs the config and folder gates, asks checkBlock which files are missing, then launches one
 * download job per missing file that is not already being fetched. It returns as soon as the jobs
 * are launched, so success means triggered, not finished; the real outcome reaches only the
 * uploaded log.
 */
internal fun ModelDownloader.downloadModel(
    transactionId: String,
    appnameRegion: String,
    ivFeature: String?,
    productLine: String?,
    modelType: String?,
    sdkInfo: String?,
): ParseResult {
    val checkSuccessDownloadNeededStatus = ParseStatus.checkSuccessDownloadNeeded
    val successStatus = ParseStatus.success
    val failureStatus = ParseStatus.failure
    val downloadTriggerTime: Long = System.currentTimeMillis()
    val launchedFiles = ArrayList<String>()
    val deferredList = ArrayList<Job>()

    // The tracker records the timeouts as strings: connectTimeout as configLoadTimeoutMs,
    // readTimeout as downloadTimeoutMs and writeTimeout as payloadIntervalTimeoutMs.
    val tracker: JsonObject = run {
        val tracker = JsonObject()
        tracker.addProperty("cdnUrl", cdnUrl)
        tracker.addProperty("configLoadTimeoutMs", connectTimeout.toString())
        tracker.addProperty("downloadTimeoutMs", readTimeout.toString())
        tracker.addProperty("payloadIntervalTimeoutMs", writeTimeout.toString())
        tracker
    }

    // Check if config JSON has been loaded, before download
    if (configJSON.statusCode != successStatus) {
        return configJSON
    }

    // Check if app folder is available, before download
    val kycFolderResult = createKycFolder(appFolderPath)
    if (kycFolderResult.statusCode != successStatus) {
        return kycFolderResult
    }

    // This initialised check runs after the config gate. An uninitialised downloader whose config
    // is not loaded therefore returns the config failure instead of initFailure.
    val downloadNeededResult = if (!initialised) {
        ParseResult(
            statusCode = ParseStatus.initFailure,
            statusMessage = "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs",
        )
    } else {
        checkBlock(appnameRegion, ivFeature, productLine, modelType)
    }

    // Only proceed when some files are missing
    if (downloadNeededResult.statusCode != checkSuccessDownloadNeededStatus)
        // Any status other than checkSuccessDownloadNeeded returns here, including success when
        // every file is already present or was copied from assets.
        return downloadNeededResult

    // missingFiles and missingFilesMD5 are parallel lists: the MD5 at an index belongs to the file
    // at the same index, and the launch loop relies on that pairing.
    val targetFilePathsMessage = downloadNeededResult.responseOutput.missingFiles
        ?: let {
            return ParseResult(
                statusCode = failureStatus,
                statusMessage = "Download needed but list of files to download is null",
            )
        }

    val md5List = downloadNeededResult.responseOutput.missingFilesMD5
        ?: let {
            return ParseResult(
                statusCode = failureStatus,
                statusMessage = "Download needed but list of MD5 of files to be downloaded is null",
            )
        }

    // Every download job receives this same array, and the log upload reads it after all jobs have
    // ended.
    val filesInfoList = JsonArray(targetFilePathsMessage.size)

    // Shared between the file downloads and the final log upload
    var downloadFailed = false
    // The lambdas capture these flags, so the log coroutine reads them only after joinAll, when
    // every job has set its flag. A checksum failure sets only checksumFailed, and any other
    // non-success status sets downloadFailed.
    var checksumFailed = false

    // Taken after the checks, so the gap from downloadTriggerTime covers the checking and any
    // asset copying.
    val overallStartTime: Long = System.currentTimeMillis()

    for ((index, value) in targetFilePathsMessage.withIndex()) {
        // pendingTransactions is shared across calls. A file another call is already fetching is
        // skipped here rather than fetched twice.
        if (value !in pendingTransactions) {
            pendingTransactions.add(value)
            launchedFiles.add(value)
            deferredList.add(scope.launch {
                when (downloadFile(value, md5List[index], filesInfoList).statusCode) {
                    successStatus -> Unit
                    ParseStatus.checksumFailure -> checksumFailed = true
                    else -> downloadFailed = true
                }
            })
        }
    }

    // When every missing file is already being fetched by another call, nothing is launched and no
    // log is uploaded.
    if (launchedFiles.size == 0)
        return ParseResult(
            statusCode = ParseStatus.downloadAlreadyInProgress,
            statusMessage = "Download already in progress",
        )

    // The log upload runs only when productLine is given, and it waits only for the jobs launched
    // by this call; files skipped as already pending are not awaited.
    if (productLine != null) {
        scope.launch {
            deferredList.joinAll()
            uploadDownloadLog(
                transactionId,
                appnameRegion,
                ivFeature,
                productLine,
                modelType,
                downloadTriggerTime,
                overallStartTime,
                downloadFailed,
                checksumFailed,
                filesInfoList,
                tracker,
                sdkInfo,
            )
        }
    }
    // The message lists all missing files, including any that were skipped because another call
    // was already fetching them.
    return ParseResult(
        statusCode = successStatus,
        statusMessage = "Download triggered successfully. The following files will be downloaded: $targetFilePathsMessage",
    )
}

// Checks which files still need downloading; bundled assets with a matching MD5 are copied instead
private fun ModelDownloader.checkBlock(
    appnameRegion: String,
    ivFeature: String?,
    productLine: String?,
    modelType: String?,
): ParseResult {
    val successStatus = ParseStatus.success
    val failureStatus = ParseStatus.failure
    val fileNames = ArrayList<String>()
    val md5s = ArrayList<String>()
    val bundledNames = ArrayList<String>()
    val bundledExtensions = ArrayList<String>()
    val missingFiles = ArrayList<String>()
    val missingFilesMD5 = ArrayList<String>()
    // Lists only the top level of the app's assets, so a bundled file in an asset subfolder is
    // never matched. The listing is taken before the gates below.
    val bundledFiles = assetManager.list("") ?: arrayOf()

    if (configJSON.statusCode != successStatus) {
        return configJSON
    }
    val kycFolderResult = createKycFolder(appFolderPath)
    if (kycFolderResult.statusCode != successStatus) {
        return kycFolderResult
    }
    val parsedConfigResult = parseJSON(configJSONObject, appnameRegion, ivFeature, productLine, modelType)
    if (parsedConfigResult.statusCode != successStatus) {
        return parsedConfigResult
    }
    // Important validation step to check if parsed JSON is null
    val parsedConfigJSON = parsedConfigResult.responseOutput.responseJSON
        ?: return ParseResult(
            statusCode = failureStatus,
            statusMessage = "parsedJSON is null",
        )
    val fileInfoResult = processJSON(parsedConfigJSON, fileNames, md5s, bundledNames, bundledExtensions, modelType)
    if (fileInfoResult.statusCode != successStatus) {
        return fileInfoResult
    }

    var downloadNeeded = false
    // For each file, a local copy whose MD5 matches is kept. Otherwise a bundled asset whose MD5
    // matches is copied in. Otherwise the file and its MD5 are recorded as missing. A local file
    // with the wrong MD5 goes through the same asset and download steps.
    for ((index, file) in fileNames.withIndex()) {
        val localFile = File(appFolderPath, file)
        if (localFile.exists() && generateFileMD5(FileInputStream(localFile)) == md5s[index]) {
            continue
        }
        // getOrNull tolerates bundled lists that are shorter than fileNames. A file without both a
        // bundled name and an extension can only be downloaded. With name "face" and extension
        // "bin", the asset looked up is "face.bin".
        val bundledName = bundledNames.getOrNull(index)
        val bundledExtension = bundledExtensions.getOrNull(index)
        if (bundledName != null && bundledExtension != null) {
            val bundledFileName = "$bundledName.$bundledExtension"
            if (bundledFileName in bundledFiles &&
                generateFileMD5(assetManager.open(bundledFileName)) == md5s[index]
            ) {
                // A failed copy aborts the whole check with the copy's failure rather than falling
                // back to a download.
                val copyResult = copyAsset(bundledFileName, File(appFolderPath, file).path)
                if (copyResult.statusCode != successStatus) {
                    return copyResult
                }
                continue
            }
        }
        downloadNeeded = true
        missingFiles.add(file)
        missingFilesMD5.add(md5s[index])
    }

    // downloadNeeded is true exactly when missingFiles is non-empty.
    return if (downloadNeeded) {
        ParseResult(
            statusCode = ParseStatus.checkSuccessDownloadNeeded,
            statusMessage = "Missing files: $missingFiles",
            responseOutput = ResponseOutput(missingFiles = missingFiles, missingFilesMD5 = missingFilesMD5),
        )
    } else {
        ParseResult(
            statusCode = successStatus,
            statusMessage = "All files downloaded and available in KYC folder",
        )
    }
}

/**
 * createNewFile throws if the target folder is missing, which lands in the outer catch as a
 * failure. A write error returns a failure with its message; read errors and any other exception
 * reach the outer catch. Once both streams are open, they are closed before returning.
 */
private fun ModelDownloader.copyAsset(fromAssetPath: String, toPath: String): ParseResult {
    val failureStatus = ParseStatus.failure
    try {
        File(toPath).createNewFile()
        val inputStream = assetManager.open(fromAssetPath)
        val outputStream = FileOutputStream(toPath)
        val buffer = ByteArray(8192)
        try {
            while (true) {
                val read = inputStream.read(buffer)
                if (read < 0) break
                try {
                    outputStream.write(buffer, 0, read)
                } catch (e: IOException) {
                    return ParseResult(
                        statusCode = failureStatus,
                        statusMessage = "Write failed while copying file from assets to app dir caused by ${e.message}",
                    )
                }
            }
            outputStream.flush()
        } finally {
            inputStream.close()
            outputStream.close()
        }
        return ParseResult(
            statusCode = ParseStatus.success,
            statusMessage = "File copied from assets to app directory successfully",
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return ParseResult(
            statusCode = failureStatus,
            statusMessage = "Unknown failure while copying file from assets to app dir due to $e",
        )
    }
}

internal fun String.toFile(): File? {
    val uri = Uri.parse(this)
    val isSchemeEmpty = uri.scheme.isNullOrEmpty()
    // A scheme-less string parses as a relative, hierarchical URI, so only the else branch handles
    // it.
    val pathToFile = (if (!isSchemeEmpty || !uri.isHierarchical) {
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            else -> null
        }
    } else {
        this
    }) ?: return null
    return File(pathToFile)
}

/**
 * There are three outcomes. An uninitialised downloader returns initFailure without reporting. If
 * the config is not loaded, a reload starts unless one is running, and a coroutine waits for the
 * config loader before calling downloadModel; the returned result then comes from that queued
 * path. Otherwise downloadModel runs at once.
 */
fun ModelDownloader.downloadModels(
    context: Context,
    appnameRegion: String,
    productLine: String? = null,
    modelType: String? = null,
    sdkInfo: String? = null,
    ivFeature: String? = null,
): ParseResult {
    // Check if initialisation successful, before download
    val downloadAttemptResult = if (!initialised) ParseResult(
        statusCode = ParseStatus.initFailure,
        statusMessage = "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs",
    ) else if (configJSON.statusCode != ParseStatus.success) {
        if (!context.isNetworkConnected()) {
            val internetDownMsg = "Device has no internet connection or CDN server is down"
        }
        // Automatically re-retrieves JSONs
        if (!configJSONTask.isActive)
            // Restarting only when no load is active avoids replacing a running loader.
            // initConfigJson also resets configJSON to the not-loaded failure.
            initConfigJson()
        val downloadTask =
            scope.async {
                // configJSONTask is read when the coroutine runs, after any restart above, so it
                // joins the current loader. If that load fails, downloadModel returns the config
                // failure through the deferred.
                configJSONTask.join()
                downloadModel(transactionId, appnameRegion, ivFeature, productLine, modelType, sdkInfo)
            }

        // Success here only means the attempt was queued. The real outcome comes from
        // responseOutput.deferred.
        ParseResult(
            statusCode = ParseStatus.success,
            statusMessage = "Download attempt will be triggered after config JSON is loaded",
            responseOutput = ResponseOutput(deferred = downloadTask),
        )
    } else {
        downloadModel(
            transactionId = transactionId,
            appnameRegion = appnameRegion,
            ivFeature = ivFeature,
            productLine = productLine,
            modelType = modelType,
            sdkInfo = sdkInfo,
        )
    }
    if (!initialised) return downloadAttemptResult
    val jsonifiedResponse = JsonObject().apply {
        addProperty("status_code", downloadAttemptResult.statusCode.name)
        addProperty("status_message", downloadAttemptResult.statusMessage)
    }
    val jsonifiedParams = JsonObject().apply {
        addProperty("appname_region", appnameRegion)
        addProperty("iv_feature", ivFeature)
        addProperty("product_line", productLine)
        addProperty("model_type", modelType)
    }

    val commonKey: ArrayList<String> = ArrayList()
    val commonValue: ArrayList<Double> = ArrayList()

    commonKey.add(transactionId)
    commonKey.add(gson.toJson(jsonifiedParams))
    commonKey.add(gson.toJson(jsonifiedResponse))
    commonKey.add(sdkInfo ?: "{}")

    // Event 9026 reports the immediate result. In the queued case that is the queued success, not
    // the download outcome.
    networkConfig.reportEvent(9026, commonKey, commonValue)
    return downloadAttemptResult
}

/**
 * In the String branch, content is smart-cast, so toJsonObj(content) resolves to the String
 * overload below rather than recursing. Byte arrays are read with the platform default charset,
 * and any other value is serialized with this Gson and parsed back. Valid JSON that is not an
 * object, such as [1], throws from asJsonObject.
 */
internal fun Gson.toJsonObj(content: Any): JsonObject =
    when (content) {
        is String -> toJsonObj(content)
        is ByteArray -> JsonParser.parseReader(InputStreamReader(ByteArrayInputStream(content))).asJsonObject
        else -> toJsonObj(toJson(content))
    }

/**
 * parseString throws on malformed text, and nothing here catches it.
 */
internal fun Gson.toJsonObj(content: String): JsonObject = JsonParser.parseString(content).asJsonObject

/**
 * isSuccess is true whenever mkdirs does not throw, including when the directory already existed.
 */
internal fun ensureDirExist(fileDirObj: File) = fileDirObj.runCatching { mkdirs() }.isSuccess

/**
 * Disk totals come from CommonInfo in MB and are converted to bytes, so 64 MB becomes 67108864.
 * The app sizes and the folder list are copied from this StorageInfo unchanged.
 */
internal fun StorageInfo.toStorageSummaryInfo(): StorageSummaryInfo {
    val commonInfo = CommonInfo()

    return StorageSummaryInfo().apply {
        totalDiskSize = commonInfo.totalStorageMB * 1024 * 1024
        availableDiskSize = commonInfo.availableStorageSizeMB * 1024 * 1024

        appUsedDiskSize = this@toStorageSummaryInfo.totalSize
        appInternalSize = this@toStorageSummaryInfo.internalSize
        appExternalSize = this@toStorageSummaryInfo.externalSize
        appInstalledSize = this@toStorageSummaryInfo.installSize

        fileList = this@toStorageSummaryInfo.allFolders
    }
}

/**
 * 确保路径以分隔符结尾
 * @return 以 [File.separator] 结尾的路径字符串
 */
internal fun String.ensureSeparator(): String = if (endsWith(File.separator)) this else "$this${File.separator}"

/**
 * 遍历缓存目录中的文件
 * @param onlyFile 是否只遍历文件（不含子目录）
 * @return 符合过滤条件的文件序列，按路径排序
 */
@JvmName("traverseCache")
fun File.traverse(
    onlyFile: Boolean = false,
): Sequence<File> = walk(FileWalkDirection.TOP_DOWN)
    .filter { it != this && (!onlyFile || it.isFile) }
    .sortedWith(compareBy { it.path })

/**
 * The initializer runs once under a lock. Threads that read the value meanwhile block until it
 * finishes, and later reads return the stored value.
 */
fun <T> lazySynchronized(initializer: () -> T) = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)

/**
 * Assembles the upload log with fixed key names. A null modelType is stored as JSON null.
 * dsFeature is parsed as a JSON object under tracking_data: a null string gives JSON null, while
 * malformed text throws to the caller.
 */
internal fun ModelDownloader.formLogBody(
    transactionId: String,
    deviceId: String,
    appnameRegion: String,
    productLine: String,
    modelType: String?,
    downloadTriggerTime: Long,
    overallStartTime: Long,
    overallFinishTime: Long,
    overallDownloadStatus: String,
    filesInfoList: JsonArray,
    appVersion: String,
    downloaderSettings: JsonObject,
    dsFeature: String?
): JsonObject {
    val logBody = JsonObject()
    logBody.addProperty("transaction_id", transactionId)
    logBody.addProperty("device_id", deviceId)
    logBody.addProperty("appname_region", appnameRegion)
    logBody.addProperty("product_line", productLine)
    logBody.addProperty("model_type", modelType)
    logBody.addProperty("download_trigger_time", downloadTriggerTime)
    logBody.addProperty("overall_start_time", overallStartTime)
    logBody.addProperty("overall_finish_time", overallFinishTime)
    logBody.addProperty("overall_dl_status", overallDownloadStatus)
    logBody.add("files", filesInfoList)
    logBody.addProperty("app_version", appVersion)
    logBody.add("downloader_settings", downloaderSettings)
    logBody.add(
        "tracking_data",
        gson.fromJson(dsFeature, JsonObject::class.java) ?: JsonNull.INSTANCE,
    )
    return logBody
}

/**
 * Checks run in order, and the first failing one logs a warning and returns false. host and
 * client_ip must be non-empty, and ttl and ttl_max must both be positive. ttl is not compared with
 * ttl_max.
 */
internal fun isValidDomainResponse(domainResponse: DomainResponse): Boolean {
    if (TextUtils.isEmpty(domainResponse.host)) {
        Logger2.warn("DataVerify", "host null")
        return false
    }
    if (TextUtils.isEmpty(domainResponse.client_ip)) {
        Logger2.warn("DataVerify", "client ip  null ")
        return false
    }
    if (domainResponse.ttl <= 0) {
        Logger2.warn("DataVerify", "ttl <= 0")
        return false
    }
    if (domainResponse.ttl_max <= 0) {
        Logger2.warn("DataVerify", "max ttl <= 0 ")
        return false
    }
    return true
}

/**
 * Reads the stream to its end in 8 KB chunks and closes it, so callers must pass a fresh stream
 * each time. BigInteger drops leading zero bytes, so a digest starting with 0x00 would print fewer
 * than 32 digits; padStart restores them, giving 32 lowercase hex digits.
 */
internal fun ModelDownloader.generateFileMD5(inputStream: InputStream): String {
    val bufferedInputStream = inputStream

    // Create MD5 Hash
    val digest = MessageDigest
        .getInstance("MD5")

    // Create byte array to read data in chunks
    val byteArray = ByteArray(8192)
    var bytesCount = 0

    // Read file data and update in message digest
    while (bufferedInputStream.read(byteArray).also { bytesCount = it } != -1) {
        digest.update(byteArray, 0, bytesCount)
    }

    // close the input stream
    bufferedInputStream.close()

    // store the bytes returned by the digest() method
    val bytes = digest.digest()

    // Return complete hash
    return BigInteger(1, bytes)
        .toString(16)
        .padStart(32, '0')
}

/**
 * 对输入字符串计算 MD5 哈希
 *
 * 先拼接盐值前缀，再计算 MD5 值
 *
 * @param inputString 待计算的输入字符串
 * @return MD5 哈希字符串（32位小写十六进制）
 */
internal fun md5Hash(inputString: String): String {
    // The fixed prefix is prepended before hashing. parseEndpointJson looks up its keys with these
    // hashes, so the endpoint JSON's keys must be produced with the same prefix and UTF-8
    // encoding.
    val md5Generator = MessageDigest.getInstance("MD5")
    val bytes = md5Generator.digest(("SALT_PLACEHOLDER" + inputString).toByteArray(Charsets.UTF_8))
    return BigInteger(1, bytes)
        .toString(16)
        .padStart(32, '0')
}

@Throws(Exception::class)
fun <T> Class<*>.invokeReflectMethod(methodName: String, target: Any?): T? {
    // A new ReflectMethod is built for each call, and the call passes false and target. The result
    // is cast unchecked, so a wrong T surfaces as a ClassCastException where the caller uses the
    // value, not here. Exceptions from the lookup or the call propagate, as @Throws declares.
    val reflectMethod = ReflectMethod<T>(this, methodName)
    val result = synchronized(reflectMethod) {
        reflectMethod.call(false, target)
    }
    @Suppress("UNCHECKED_CAST")
    return result as T?
}

/**
 * Retrieves [ActivityManager] system service based on [Context.ACTIVITY_SERVICE].
 */
fun Context.getActivityManager(): ActivityManager? {
    // A missing or differently typed service gives null through as?, and a RuntimeException from
    // getSystemService is also turned into null.
    return try {
        getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    } catch (e: RuntimeException) {
        null
    }
}

/**
 * The environment is checked before the region, so when both are unknown only the environment is
 * reported. The URL is the fixed prefix followed by the environment template and the region
 * domain, concatenated as stored with no separator added between them.
 */
fun getEndpointUrl(
    appEnvironment: String,
    appRegion: String,
): ParseResult {
    val failure = ParseStatus.failure
    val success = ParseStatus.success

    val appEnvironments: Map<String, String> = EndpointMaps.environmentMap
    val appRegions: Map<String, String> = EndpointMaps.regionMap
    // Check if appEnvironment is a valid key specified in the country region mapping
    return if (!appEnvironments.containsKey(appEnvironment)) ParseResult(
        statusCode = failure,
        statusMessage = "Failed to retrieve endpoint, $appEnvironment " +
            "does not exist in predefined environment map",
    ) else if (!appRegions.containsKey(appRegion)) ParseResult(
        statusCode = failure,
        statusMessage = "Failed to retrieve endpoint, $appRegion " +
            "does not exist in predefined region map",
    ) else {
        // Get correct mapped value for key
        val urlTemplate = appEnvironments[appEnvironment]
        val regionDomain = appRegions[appRegion]
        val resultUrl = "https://mall.$urlTemplate$regionDomain"

        ParseResult(
            statusCode = success,
            statusMessage = "Retrieved endpoint url successfully",
            responseOutput = ResponseOutput(endpointUrl = resultUrl),
        )
    }
}

/**
 * Fetches cdnUrl/jsonName over a URLConnection and parses the body as an org.json object. Each
 * known network failure maps to configJSONFailure with its own message. Anything else, including
 * an IOException rethrown from the read loop, reaches the outer catch as 'Unknown Failure'.
 */
internal fun ModelDownloader.getConfigJson(jsonName: String): ParseResult {
    val configJSONFailure = ParseStatus.configJSONFailure
    // Milliseconds are truncated to Int, but the difference of two truncated values stays correct
    // while the elapsed time is under about 24 days, which the timeout check below relies on.
    val startTime = System.currentTimeMillis().toInt()
    val resultJSON: JSONObject
    val url = "${cdnUrl}/$jsonName"
    try {
        val inputStream = try {
            val urlConnection = URL(url).openConnection()

            // Both timeouts apply per operation, not in total. Each connect and each single read
            // may take up to writeTimeout (the request's payloadIntervalTimeoutMs).
            urlConnection.connectTimeout = writeTimeout
            urlConnection.readTimeout = writeTimeout

            urlConnection.getInputStream()
        } catch (e: FileNotFoundException) {
            // On an HTTP connection, an error status such as 404 surfaces here as a
            // FileNotFoundException from getInputStream.
            return ParseResult(
                statusCode = configJSONFailure,
                statusMessage = "No file found on URL",
            )
        } catch (e: UnknownHostException) {
            return ParseResult(
                statusCode = configJSONFailure,
                statusMessage = "Device has no internet connection or CDN server is down",
            )
        } catch (e: SocketException) {
            return ParseResult(
                statusCode = configJSONFailure,
                statusMessage = "Network disconnected. Error - ${e.message}",
            )
        } catch (e: SocketTimeoutException) {
            return ParseResult(
                statusCode = configJSONFailure,
                statusMessage = "Establishing connection to CDN timed out, " +
                    "network might be disconnected midway while setting up data stream",
            )
        }
        val json = StringBuilder()
        var data: Int
        val buffer = CharArray(8192)
        val inputStreamReader = InputStreamReader(
            inputStream,
            Charsets.UTF_8,
        )
        try {
            while (inputStreamReader.read(buffer).also { data = it } != -1) {
                // connectTimeout (the request's configLoadTimeoutMs) caps the whole read, but it is
                // checked only after each chunk arrives. A single stalled read is bounded by
                // writeTimeout (payloadIntervalTimeoutMs) instead.
                if (System.currentTimeMillis().toInt() - startTime > connectTimeout) {
                    inputStream.close()
                    return ParseResult(
                        statusCode = configJSONFailure,
                        statusMessage = "Config loading timed out, connection speed might be too slow",
                    )
                }
                // Only the characters read this round are appended, because the buffer may still
                // hold older characters beyond that count.
                json.appendRange(buffer, 0, data)
            }
        } catch (e: SocketException) {
            inputStream.close()
            return ParseResult(
                statusCode = configJSONFailure,
                statusMessage = "Network disconnected. Error - ${e.message}",
            )
        } catch (e: SocketTimeoutException) {
            inputStream.close()
            return ParseResult(
                statusCode = configJSONFailure,
                statusMessage = "Establishing connection to CDN timed out, " +
                    "network might be disconnected midway while reading JSON data",
            )
        } catch (e: OutOfMemoryError) {
            inputStream.close()
            return ParseResult(
                statusCode = configJSONFailure,
                statusMessage = "Out of memory",
            )
        } catch (e: IOException) {
            // Other read errors close the stream and are rethrown, ending in the outer catch as
            // 'Unknown Failure'.
            inputStream.close()
            throw e
        }
        inputStream.close()

        // Returns failure if JSON conversion failed
        resultJSON = try {
            // A truncated or non-object body fails here with a JSONException and is reported as a
            // conversion failure.
            JSONObject(json.toString())
        } catch (e: JSONException) {
            return ParseResult(
                statusCode = configJSONFailure,
                statusMessage = "Could not convert loaded file to JSONObject, Unexpected value in file buffer",
            )
        }

        return ParseResult(
            statusCode = ParseStatus.success,
            statusMessage = "config.json successfully loaded from CDN",
            responseOutput = ResponseOutput(responseJSON = resultJSON),
        )
    } catch (e: Exception) {
        return ParseResult(
            statusCode = configJSONFailure,
            statusMessage = "Unknown Failure. Error - $e",
        )
    }
}

/**
 * Follows the same null-on-failure pattern as getActivityManager, here for the connectivity
 * service.
 */
fun Context.getConnectivityManager(): ConnectivityManager? {
    return try {
        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    } catch (e: RuntimeException) {
        null
    }
}

/**
 * 获取外部缓存根目录路径
 * @return `getExternalCacheDir().getParent()`
 */
fun getExternalCacheRootPath(): String? {
    // Null when the app context is not set or external storage is unavailable; otherwise the
    // parent folder of the external cache directory.
    return AppContextHolder.context?.externalCacheDir?.parentFile?.path
}

/**
 * 根据应用内更新配置返回当前版本应执行的更新类型
 *
 * 无配置或当前版本不在任何版本范围内时返回 [UpdateType.SKIP]
 *
 * @param store 应用内更新存储
 * @param currentVersion 当前版本
 * @return 应用应执行的更新类型
 */
fun getInAppUpdateType(store: InAppUpdateStore, currentVersion: Version): UpdateType {
    // No config, or a current version outside every range, gives SKIP. Otherwise the latest
    // version is also looked up. If it falls in a FLEXIBLE or IMMEDIATE range the result is SKIP;
    // in any other case, including no matching range, the current version's type is returned. For
    // example, a current version in an IMMEDIATE range with a latest version in no range gives
    // IMMEDIATE.
    val inAppUpdateConfig = store.config ?: return UpdateType.SKIP
    val currentUpdateType = inAppUpdateConfig.getUpdateTypeForVersion(currentVersion) ?: return UpdateType.SKIP
    val latestVersion = inAppUpdateConfig.latestVersionInfo.version
    val latestUpdateType = inAppUpdateConfig.getUpdateTypeForVersion(latestVersion)
    return when (latestUpdateType) {
        UpdateType.FLEXIBLE, UpdateType.IMMEDIATE -> UpdateType.SKIP
        else -> currentUpdateType
    }
}

/**
 * 获取缓存根目录路径
 * @return `getCacheDir()` 的父目录路径
 */
fun getCacheRootPath(): String? {
    // Null when the app context is not set; otherwise the parent folder of the internal cache
    // directory.
    return AppContextHolder.context?.cacheDir?.parentFile?.path
}

/**
 * Takes the filtered endpoint JSON and gets the url based on correct keys from the parsed JSONObject
 */
internal fun parseEndpointJson(
    parsedEndpointJSON: JSONObject,
    productLine: String,
    appEnvironment: String,
    appRegion: String
): ParseResult {
    // Keys at every level are md5Hash values, never plain names. The nesting goes product line,
    // then region, then environment, although the middle variable is named after the environment.
    // Each missing level reports the plain name that was looked up.
    val configJSONParseFailure = ParseStatus.configJSONParseFailure
    val productLineCountryHash = md5Hash(productLine)
    val appEnvironmentHash = md5Hash(appEnvironment)
    val appRegionHash = md5Hash(appRegion)

    try {
        val eonJSONObject: JSONObject
        eonJSONObject = try {
            parsedEndpointJSON.getJSONObject(productLineCountryHash)
        } catch (e: JSONException) {
            return ParseResult(
                statusCode = configJSONParseFailure,
                statusMessage = "productLine key: '$productLine' not found in endpoint JSON",
            )
        }

        val appEnvJSONObject: JSONObject
        appEnvJSONObject = try {
            eonJSONObject.getJSONObject(appRegionHash)
        } catch (e: JSONException) {
            return ParseResult(
                statusCode = configJSONParseFailure,
                statusMessage = "appRegion key: '$appRegion' not found in endpoint JSON",
            )
        }

        val endpointURL: String
        endpointURL = try {
            // getString converts a non-string value to its text, so a number stored under the
            // environment hash comes back as digits rather than failing.
            appEnvJSONObject.getString(appEnvironmentHash)
        } catch (e: JSONException) {
            return ParseResult(
                statusCode = configJSONParseFailure,
                statusMessage = "appEnvironment key: '$appEnvironment' not found in endpoint JSON",
            )
        }

        return ParseResult(
            statusCode = ParseStatus.success,
            statusMessage = "Retrieved endpoint url successfully",
            responseOutput = ResponseOutput(endpointUrl = endpointURL),
        )
    } catch (e: Exception) {
        return ParseResult(
            statusCode = configJSONParseFailure,
            statusMessage = "Unknown Failure. Error - $e",
        )
    }
}
