/*
 * Loads the native "io" library, sets up ByteHook, and installs a native IO monitor over
 * configured app directories, excluding the SDK's own folders. It also holds the static entry
 * points the monitored side calls back into. onIODetected builds a nonfatal report from native
 * plus Java stack frames and writes it as JSON under the module lock. It then hands the file to
 * IOModuleApi. onIOEventDetected forwards raw events to listeners. run must complete first because
 * it stores the sampleRate that onIODetected reads later. fileMarked and markFile keep per-path
 * boolean flags in MMKV.
 */
package com.dalveren.luban.module.io.business

import android.text.TextUtils
import com.ixtefen.cropimage.library.Md5Util2
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.configureMonitor
import com.dalveren.filepreview.createCacheFile
import com.dalveren.filepreview.safelyAppend
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.io.IOModuleApi
import com.dalveren.luban.base.bhook.ByteHook
import com.dalveren.luban.base.bhook.ByteHookLibLoader
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.module.portal.LogWriter
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.mmkv.MMKVStore
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.common.utils.stacktrace.StackTraceConverter
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty
import java.util.ArrayList
import java.util.HashSet

class IOTask(property: TaskProperty) : BasePortalTask(property) {

  override suspend fun run() {
    LubanLogger.info(TAG, "IOTask run: $property")
    sampleRate = (property.config as CcmsApmConfig.IOMonitor).sampleRate
    val config = property.config as CcmsApmConfig.IOMonitor
    val dirsFilter = fillIgnoreLubanDir()
    // With no application context, run does nothing beyond reading the config.
    AppContextHolder.context?.let {
      val isDebug = AppContextHolder.isDebug

      //初始化bhook
      val initStatus = ByteHook.init(
          ByteHook.ConfigBuilder()
              .setLibLoader(ByteHookLibLoader(it))
              .setMode(ByteHook.Mode.AUTOMATIC)
              .setDebug(isDebug)
              .build()
      )
      // A non-zero status is only logged, and setup continues with the native library load either
      // way.
      if (initStatus == 0) {
        LubanLogger.debug("ByteHookMgr", "bytehook init success!!!")
      } else {
        LubanLogger.warn("ByteHookMgr", "bytehook init failed!!! error code is $initStatus")
      }
      // The parent of filesDir is the app's data directory. For example, monitor path "databases"
      // under "/data/user/0/pkg/files" becomes "/data/user/0/pkg/databases".
      val internalDir = AppContextHolder.context?.filesDir?.parent
      val externalDir = AppContextHolder.context?.externalCacheDir?.parent
      for (index in config.monitorPaths.indices) {
        val internalPath = "$internalDir/${config.monitorPaths[index]}"
        LubanLogger.info(TAG, "monitor io internal path dir is $internalPath")
        // dirSet lives in the companion and is never cleared, so paths accumulate across runs; the
        // HashSet drops repeats.
        dirSet.add(internalPath)
        if (config.monitorExternalFolder) {
          val externalPath = "$externalDir/${config.monitorPaths[index]}"
          LubanLogger.info(TAG, "monitor io external path dir is $externalPath")
          dirSet.add(externalPath)
        }
      }
      if (loadIOSo()) {
        // Falls back to an empty string when a directory is unavailable, because the native
        // signature takes non-null strings.
        val ioInternalDir = AppContextHolder.context?.cacheDir?.parentFile?.path ?: ""
        val ioExternalDir = AppContextHolder.context?.externalCacheDir?.parentFile?.path ?: ""
        if (installIOMonitor(dirSet, dirsFilter, ioInternalDir, ioExternalDir, AppContextHolder.isDebug, sampleRate)) {
          LubanLogger.debug(TAG, "install io monitor success!!!")
        } else {
          LubanLogger.warn(TAG, "install io monitor failed!!!")
        }
      }
    }

  }

  /**
   * Entries are relative to the app data directory. They name the SDK's own storage folders so
   * that its crash, ANR and report writes are not reported as app IO.
   */
  private fun fillIgnoreLubanDir(): HashSet<String> {
    val dirsFilter = HashSet<String>()
    dirsFilter.add("files/anr")
    dirsFilter.add("files/block_trace")
    dirsFilter.add("files/io_monitor")
    dirsFilter.add("files/java_crash")
    dirsFilter.add("files/koom")
    dirsFilter.add("files/manual_dump_anr")
    dirsFilter.add("files/mmkv")
    dirsFilter.add("files/native_crash")
    dirsFilter.add("files/non_fatal")
    dirsFilter.add("files/rn_crash")
    return dirsFilter
  }

  /**
   * In debug builds a missing IOModuleApi throws, to expose wrong init order. In release builds
   * lookup failures are swallowed and reporting is skipped.
   */
  override suspend fun reportAllExistsData() {
    (if (AppContextHolder.isDebug) {
      ModuleApiRegistry.getModuleApi(
          IOModuleApi::class.java)
          ?: throw RuntimeException(
          "get " + IOModuleApi::class.java.toString() + " before init, " +
              "please check your init logic, and ensure deploy by reflect in SpearCollector")
    } else {
      try {
        ModuleApiRegistry.getModuleApi(
            IOModuleApi::class.java)
      } catch (ignore: Throwable) {
        null
      }
    })?.reportExistsData()
  }

  /**
   * Implemented in the native library that loadIOSo loads. Calling it before a successful load
   * fails with UnsatisfiedLinkError.
   */
  private external fun installIOMonitor(
      ioDirs: Set<String>,
      dirsFilter: Set<String>,
      ioInternalDir: String,
      ioExternalDir: String,
      debug: Boolean,
      sampleRate: Int): Boolean

  private fun loadIOSo(): Boolean {
    var loadSuccess = true
    // The flag makes the load happen once per process. A failed load leaves it false, so the next
    // run retries.
    if (!mIsSetupPerformed) {
      try {
        Md5Util2.loadLibrary(AppContextHolder.context, soName)
        LubanLogger.info(TAG, "load IO so success!")
        mIsSetupPerformed = true
      } catch (t: Throwable) {
        LubanLogger.error(TAG, t, "load io so failed!")
        loadSuccess = false
      }
    } else {
      LubanLogger.verbose(TAG, "loadIOSo has been loaded")
    }
    return loadSuccess
  }

  companion object {
    private const val TAG = "IO_Task"

    private const val soName = "io"
    private var mIsSetupPerformed = false
    /**
     * Written by run and read by onIODetected; it stays 0 until run has executed.
     */
    private var sampleRate = 0
    private var dirSet = HashSet<String>()

    /**
     * Resolved once, when IOTask's statics are initialized. In release, a module not yet
     * registered at that moment leaves api null for the process, so onIODetected stops before
     * writing and onIOEventDetected forwards nothing.
     */
    private val api = if (AppContextHolder.isDebug) {
      ModuleApiRegistry.getModuleApi(IOModuleApi::class.java) ?: throw RuntimeException(
          "get " + IOModuleApi::class.java.toString() + " before init, " +
              "please check your init logic, and ensure deploy by reflect in SpearCollector")
    } else {
      try {
        ModuleApiRegistry.getModuleApi(IOModuleApi::class.java)
      } catch (ignore: Throwable) {
        null
      }
    }

    @JvmStatic
    fun fileMarked(pathname: String): Boolean {
      LubanLogger.info(TAG, "fileMarked!")
      // Returns false both when MMKV is unavailable and when no flag was stored for the full
      // pathname key.
      return MMKVStore.mmkv?.decodeBool(pathname, false) ?: false
    }

    @JvmStatic
    fun markFile(mark: Boolean, pathname: String) {
      LubanLogger.info(TAG, "markFile!")
      MMKVStore.put(pathname, mark)
    }


    /**
     * CustomModuleApi is configured with the current sampleRate even when no report follows. A
     * report is built only when native frames are present.
     */
    @JvmStatic
    fun onIODetected(path: String, nativeStackTrace: List<PortalInfo.StacktraceElement>?) {
      LubanLogger.warn(TAG, "onIODetected path:%s", path)
      (if (AppContextHolder.isDebug) {
        ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java) ?: throw RuntimeException(
            "get " + CustomModuleApi::class.java.toString() + " before init, " +
                "please check your init logic, and ensure deploy by reflect in SpearCollector")
      } else {
        try {
          ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
        } catch (ignore: Throwable) {
          null
        }
      })?.let {
        it.configureMonitor(
            enableIOInvalidCheck = true,
            ioHookSampleRate = sampleRate
        )
      }
      if (nativeStackTrace.isNullOrEmpty()) {
        LubanLogger.warn(TAG, "nativeStackTrace is null")
        return
      }

      val ioEvent = PortalInfo()
      ioEvent.apiKey = PortalUtils.getAppName()
      PortalUtils.getSdkVersion()
      ioEvent.payloadVersion = "1.0"
      val event = PortalInfo.Event()
      event.context = PageUtils.currentPage
      event.pageInfo = PortalUtils.buildPageInfo()
      event.severity = "info"
      event.severityReason = PortalUtils.buildSeverityReason("ioWrite", null)
      //构建exception信息
      val exceptionList = ArrayList<PortalInfo.ExceptionInfo>()
      // The Java stack includes this callback's own frames, such as getStackTrace and
      // onIODetected.
      val javaStackTrace = Thread.currentThread().stackTrace
      val javaStackList = StackTraceConverter.convert(javaStackTrace) as ArrayList<PortalInfo.StacktraceElement>

      val exception = PortalInfo.ExceptionInfo()
      exception.errorClass = "IO"
      exception.message = path
      exception.type = "android"

      // Native frames go first. For example, 3 native and 20 Java frames give 23 entries, with
      // native frames at indices 0 to 2.
      javaStackList.addAll(0, nativeStackTrace)
      exception.stacktrace = javaStackList
      exceptionList.add(exception)
      event.exceptions = exceptionList

      // The event is classed as nonfatal with severity info, under the severity reason "ioWrite".
      event.unhandled = true
      event.projectPackages = PortalUtils.getAppPackagePrefixes()
      event.user = PortalUtils.buildUserInfo()
      event.metaData = PortalUtils.buildMetaData()
      event.app = PortalUtils.buildAppInfo()
      event.device = PortalUtils.buildDeviceInfo()
      event.breadcrumbs = PortalUtils.getBreadcrumbs()
      event.session = PortalUtils.getSessionInfo()
      event.commonInfo = PortalUtils.buildCommonInfo()
      event.eventType = "nonfatal"
      ioEvent.events = ArrayList()
      ioEvent.events?.add(event)
      if (ioEvent.events?.get(0)?.exceptions?.isEmpty() == true) {
        return
      }

      val infoStr = GsonUtils2.toJson(ioEvent)
      LubanLogger.longInfo(TAG, infoStr, "collect io write:")
      if (TextUtils.isEmpty(infoStr)) {
        return
      }
      try {
        // The lock covers creating the file, writing it and calling reportWriteIOData, so writers
        // sharing fileLock do not interleave. The finally block releases it even if writing
        // throws.
        api?.fileLock()?.lock()
        api?.let {
          val dir = api.cacheDir()
          // createCacheFile may yield null. reportWriteIOData takes a nullable File and is called
          // regardless.
          val tmpFile = dir?.createCacheFile(suffix = "json")
          tmpFile?.safelyAppend(LogWriter(infoStr))
          it.reportWriteIOData(tmpFile)
        }
      } catch (t: Throwable) {
        throw t
      } finally {
        api?.fileLock()?.unlock()
      }
    }

    @JvmStatic
    fun onIOEventDetected(eventType: Int, path: String) {
      // Goes to IOModule.notifyEvent, which fans the event out to the registered listeners.
      api?.notifyEvent(eventType, path)
    }
  }
}
