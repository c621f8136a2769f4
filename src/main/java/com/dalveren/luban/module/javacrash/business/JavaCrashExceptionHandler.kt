/*
 * Handles uncaught Java exceptions before passing them to the handler that was installed earlier.
 * It sends crash metrics, records a kill event, and stores a JSON crash record for later upload.
 * uncaughtException builds the payload with buildPortalInfo and flags out-of-memory errors. Under
 * the module API's file lock, it stages the JSON and extra dump files in a fresh temp directory,
 * zips that directory, embeds the zip as Base64, and appends the final JSON to the module's cache
 * directory. One handler instance reuses its lazily created temp cache across calls.
 */
package com.dalveren.luban.module.javacrash.business

import android.text.TextUtils
import android.util.Base64
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.ensureDirExist
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.reportKillInfo
import com.dalveren.filepreview.safelyAppend
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.base.filecache.extension.FileCacheExtension
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.file.ZipUtil
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.module.portal.dumpExtraInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException

private const val TAG = "JAVA_CRASH_ExceptionHandler"

internal class JavaCrashExceptionHandler(
    private val sourceType: Int = 0,
    // mDefaultHandler may be null; in that case the exception is only logged.
    private val mDefaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler(),
    private val javaCrashOpenApi: JavaCrashModuleApi? =
        if (AppContextHolder.isInitialized) {
            /**
             * Once the app context is initialized, a missing module API is a hard error. Before
             * that, lookup failures are swallowed and the handler runs with no file lock and no
             * cache directory.
             */
            ModuleApiRegistry.getModuleApi(JavaCrashModuleApi::class.java)
                ?: throw RuntimeException("get ${JavaCrashModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getModuleApi(JavaCrashModuleApi::class.java)
            } catch (e: Throwable) {
                // simply ignore
                null
            }
        }
) :
    Thread.UncaughtExceptionHandler {

    // Built on first access, and its directory is created right away, so later mkdir calls for
    // per-crash subdirectories have a parent.
    private val javaCrashTemp by lazySynchronized {
        FileCacheService.getOrCreate(
            key = "java_crash_temp",
            persist = true,
            cleanStrategy = CleanStrategies.LAST_TEN_FOR_DIR
        ).also {
            ensureDirExist(it.dir)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Any throwable is logged by the outer catch, which then forwards to mDefaultHandler.
        try {
            //report to JavaCrashReporter
            JavaCrashReporter.reportJavaCrash(t, e)
            //build portal info
            val info: PortalInfo = buildPortalInfo(e)
            var isOom = false
            // Only the first event's first exception is checked. For example, errorClass
            // "java.lang.OutOfMemoryError" sets isOom. An empty list makes get(0) throw, which the
            // outer catch logs before forwarding the exception.
            info.events?.get(0)?.exceptions?.get(0)?.let {
                isOom = it.errorClass?.contains("OutOfMemoryError") == true
            }
            //killed 形式上报
            val mCustomModuleApi = if (AppContextHolder.isInitialized) {
                ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
                    ?: throw RuntimeException("get ${CustomModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
                } catch (e: Throwable) {
                    // simply ignore
                    null
                }
            }
            mCustomModuleApi?.reportKillInfo(
                killProcess = true,
                sourceType = sourceType,
                isOomInfo = isOom
            )

            // If serialization yields nothing, there is no record to persist, so the exception
            // goes straight to the previous handler.
            if (TextUtils.isEmpty(GsonUtils2.toJson(info))) {
                mDefaultHandler?.uncaughtException(t, e)
                return
            }

            //do write
            try {
                // lock
                javaCrashOpenApi?.fileLock()?.lock()
                // One generated name ties together the temp directory, the staged JSON, the zip
                // and the final JSON record.
                val fileName = FileCacheExtension.fileNameGenerator.newFileName()
                val sourceDir = javaCrashOpenApi?.cacheDir()?.path
                val tempDir = javaCrashTemp.path + fileName
                val tempDirFile = File(tempDir)
                if (!tempDirFile.exists()) {
                    tempDirFile.mkdir()
                }
                // dump extra info into the temp directory
                dumpExtraInfo(tempDir)
                File("$tempDirFile/$fileName.json").safelyAppend {
                    it.append(GsonUtils2.toJson(info))
                    it.flush()
                }
                val tmpZipFile = File("$tempDirFile/$fileName.zip")
                // The zip covers everything staged in the temp directory, including the
                // dumpExtraInfo output and the JSON written just above.
                val result = ZipUtil.zipDirectory(tempDir, tmpZipFile.absolutePath)
                if (result) {
                    // encode the zipped temp directory to base64
                    var encodeString: String? = null
                    var stream: FileInputStream? = null
                    try {
                        stream = FileInputStream(tmpZipFile)
                        // available() sizes the buffer, and read's return value bounds the encoded
                        // range, so only bytes actually read get encoded.
                        val bytes = ByteArray(stream.available())
                        encodeString = Base64.encodeToString(bytes, 0, stream.read(bytes), Base64.NO_WRAP)
                    } catch (ex: Exception) {
                        LubanLogger.logError("FileUtils", ex, "fileToBase64 failed ")
                    } finally {
                        try {
                            stream?.close()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                    }
                    // This stays null if encoding failed, so the record is still written, just
                    // without the attachment.
                    info.events?.get(0)?.logCatFileInBase64 = encodeString
                }
                // The final record goes into the directory that the module API reports as its
                // cache, outside the temp area.
                val theFile = File("$sourceDir/$fileName.json")
                theFile.safelyAppend {
                    it.append(GsonUtils2.toJson(info))
                    it.flush()
                }
                LubanLogger.log(TAG, "write ${theFile.absolutePath} success!")
                // Before initialization, the whole temp cache directory is deleted once the record
                // is written. Otherwise it is kept.
                if (!AppContextHolder.isInitialized) {
                    javaCrashTemp.dir.deleteRecursively()
                }
            } finally {
                // unlock
               javaCrashOpenApi?.fileLock()?.unlock()
            }

            // Without a previous handler, the crash is only logged, and nothing further handles
            // the thread's death here.
            if (null != mDefaultHandler) {
                mDefaultHandler.uncaughtException(t, e)
            } else {
                LubanLogger.logFormat(TAG, "Exception in thread %s", t.name)
                LubanLogger.logError(TAG, e, null)
            }

        } catch (error: Throwable) {
            // Any failure in the steps above still forwards the original exception, so the
            // previous handler always sees it.
            LubanLogger.logError(TAG, error, "uncaughtException process error ")
            mDefaultHandler?.uncaughtException(t, e)
        }
    }

    // Assembles a one-event payload marked as an unhandled "error" of type "crash_java". Each
    // section is filled from PortalUtils and the current page, and the payload version is fixed at
    // "1.0".
    fun buildPortalInfo(e: Throwable): PortalInfo {
        val mApiKey = PortalUtils.getAppName()
        val portalSdkVersion = PortalUtils.getSdkVersion()
        val payloadVersion = "1.0"

        val info: PortalInfo = PortalInfo()
        info.apiKey = mApiKey
        info.payloadVersion = payloadVersion

        val event: PortalInfo.Event = PortalInfo.Event()
        event.context = PageUtils.currentPage
        event.pageInfo = PortalUtils.buildPageInfo()

        event.severity = "error"
        val severityReason =
            PortalUtils.buildSeverityReason("unhandledException", null)

        event.severityReason = severityReason
        event.unhandled = true
        event.exceptions = PortalUtils.buildExceptionInfos(e)

        event.projectPackages = PortalUtils.getAppPackagePrefixes()

        event.user = PortalUtils.buildUserInfo()
        event.metaData = PortalUtils.buildMetaData()

        event.app = PortalUtils.buildAppInfo()
        event.commonInfo = PortalUtils.buildCommonInfo()
        event.device = PortalUtils.buildDeviceInfo()
        event.threads = PortalUtils.buildThreadInfos(e)
        event.session = PortalUtils.getSessionInfo()
        event.breadcrumbs = PortalUtils.getBreadcrumbs()

        // set java crash type
        event.eventType = "crash_java"

        // uncaughtException reads and updates this event at index 0.
        info.events = ArrayList()
        info.events?.add(event)
        return info
    }
}
