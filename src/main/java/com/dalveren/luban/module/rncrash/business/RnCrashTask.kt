/*
 * Receives React Native error messages over the bridge, samples them, and turns each kept one into
 * a single-event portal payload. That payload is written to a JSON cache file and handed to the
 * module for reporting. run stores the configured sample rate in a companion field shared by all
 * instances, so messages arriving before any task has run see the default of zero and are dropped.
 * onMessage filters, then moves the work to an IO coroutine where collectAndPost parses, builds
 * and writes under the module's lock.
 */
package com.dalveren.luban.module.rncrash.business

import android.text.TextUtils
import com.google.gson.Gson
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.createFile
import com.dalveren.filepreview.forceRetrieveLog
import com.dalveren.filepreview.safelyAppend
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.rncrash.RnCrashModuleApi
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.page.PageInfo
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.model.portal.RnCrashModel
import com.dalveren.luban.common.rn_bridge.RnBridgeCallback
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.portal.LogWriter
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.LuBanDispatchers
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class RnCrashTask(
  property: TaskProperty,
  // In debug builds a module that is not registered yet fails fast
  private val moduleApi: RnCrashModuleApi? = if (AppContextHolder.isDebug) {
    ModuleApiRegistry.getModuleApi(RnCrashModuleApi::class.java)
      ?: throw RuntimeException("get ${RnCrashModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
  } else {
    // In release builds any lookup failure yields null, and every later moduleApi call is then
    // skipped, so collected crashes are neither written nor reported.
    try {
      ModuleApiRegistry.getModuleApi(RnCrashModuleApi::class.java)
    } catch (e: Throwable) {
      null
    }
  }
) : BasePortalTask(property), RnBridgeCallback {

  companion object {
    private const val TAG = "RN_CRASH_Task"
    private var sampleRate = 0
  }
  override suspend fun run() {
    LubanLogger.d(TAG, "RnCrashTask run: $property")
    // The cast assumes the property config is a BugsnagMonitor, which RnCrashTaskFactory always
    // supplies; any other config type throws here.
    sampleRate = (property.config as CcmsApmConfig.BugsnagMonitor).rnSampleRate
  }

  override fun onMessage(type: String, obj: Any?) {
    try {
      when (type) {
        "RNUE" -> {
          if (obj != null) {
            // Keeps a message with a probability of sampleRate percent: 100 or more keeps all,
            // zero or less drops all, and for 30 a draw of 0 to 29 is kept while 30 to 99 returns
            // early.
            if (sampleRate < 100 && (sampleRate <= 0 || Random().nextInt(100) >= sampleRate)) {
              return
            }
            // The bridge callback returns at once; the surrounding try covers only the sampling
            // check and the launch itself.
            GlobalScope.launch(LuBanDispatchers.io) {
              val customModuleApi = if (AppContextHolder.isDebug) {
                ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
                  ?: throw RuntimeException("get ${CustomModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
              } else {
                try {
                  ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
                } catch (e: Throwable) {
                  null
                }
              }
              // The custom module's log retrieval is triggered before the crash payload is built,
              // and is skipped when that module cannot be found in release builds.
              customModuleApi?.forceRetrieveLog(isOOM = true, sampleRate = sampleRate)
              collectAndPost(obj)
            }
          }
        }
      }
    } catch (throwable: Throwable) {
      LubanLogger.e(TAG, throwable, "get rn crash log failed")
    }
  }

  override suspend fun reportAllExistsData() {
    // The module is looked up again here rather than using moduleApi, with the same rule: debug
    // builds throw when it is unregistered, and release builds fall back to null and skip
    // reporting.
    val rnCrashModuleApi = if (AppContextHolder.isDebug) {
      ModuleApiRegistry.getModuleApi(RnCrashModuleApi::class.java)
        ?: throw RuntimeException("get ${RnCrashModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
    } else {
      try {
        ModuleApiRegistry.getModuleApi(RnCrashModuleApi::class.java)
      } catch (e: Throwable) {
        null
      }
    }
    rnCrashModuleApi?.reportExistsData()
  }

  private suspend fun collectAndPost(obj: Any?) {
    val portalInfo = PortalInfo()
    portalInfo.apiKey = AppUtils.getApiKey()
    portalInfo.setPayloadVersion("1.0")
    var pageName: String? = PageUtils.currentPage
    val event = PortalInfo.Event()
    event.context = pageName
    event.setPageInfo(PageInfo())
    event.severity = "error"
    val severityReason = PortalInfo.SeverityReason()
    severityReason.type = "rnError"
    severityReason.unhandledOverridden = false
    event.severityReason = severityReason
    val exceptions: MutableList<PortalInfo.ExceptionInfo> = ArrayList()
    try {
      // obj is non-null here because onMessage checks it; a string that is not valid RnCrashModel
      // JSON is logged and leaves exceptions empty.
      val rnCrashModel : RnCrashModel = Gson().fromJson(obj.toString(), RnCrashModel::class.java)
      val exceptionInfo = PortalInfo.ExceptionInfo()
      exceptionInfo.errorClass = "RnError"
      exceptionInfo.message = rnCrashModel.message
      exceptionInfo.type = "rn"
      exceptionInfo.tags = rnCrashModel.flow
      exceptionInfo.data = rnCrashModel.data
      exceptionInfo.rn = rnCrashModel.context
      exceptions.add(exceptionInfo)
    } catch (e : Throwable){
      LubanLogger.e("PortalDataCollector", e, "get rn crash log failed")
    }
    event.exceptions = exceptions
    event.unhandled = true
    event.projectPackages = PortalUtils.getAppPackagePrefixes()
    event.user = PortalUtils.buildUserInfo()
    event.metaData = PortalUtils.buildMetaData()
    event.app = PortalUtils.buildAppInfo()
    event.device = PortalUtils.buildDeviceInfo()
    event.breadcrumbs = PortalUtils.getBreadcrumbs()
    event.session = PortalUtils.getSessionInfo()
    event.commonInfo = PortalUtils.buildCommonInfo()
    event.eventType = "rn"
    portalInfo.events = ArrayList<PortalInfo.Event>()
    portalInfo.events?.add(event)
    if (portalInfo.events?.get(0)?.exceptions?.isEmpty() == true) {
      // nothing could be parsed from the message, so there is nothing to report
      return
    }
    val json = GsonUtils2.toJson(portalInfo)

    LubanLogger.logJson(TAG, json, "collect rn crash:")
    // TextUtils.isEmpty also returns true for null, so the json!! below cannot fail.
    if (TextUtils.isEmpty(json)) {
      return
    }
    try {
      // The lock is held across creating, appending and reporting, so the file is fully written
      // before it is reported, and the finally block releases it even when writing throws.
      moduleApi?.fileLock()?.lock()
      val fileCachedir = moduleApi
      val fileCache = fileCachedir?.cacheDir()
      val file = fileCache?.createFile(fileSuffix = "json")
      file?.safelyAppend(LogWriter(json!!))
      moduleApi?.reportRnCrashData(file)
    } finally {
      moduleApi?.fileLock()?.unlock()
    }
  }
}
