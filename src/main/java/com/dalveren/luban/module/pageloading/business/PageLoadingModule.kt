/*
 * Page-loading module: install only logs, and taskFactory builds a new PageLoadingTaskProvider on
 * each call. taskFactories returns null.
 */
package com.dalveren.luban.module.pageloading.business

import com.dalveren.luban.api.pageloading.PageLoadingModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle

class PageLoadingModule : PageLoadingModuleApi, LubanModule {

  companion object {
    private const val TAG: String = "PAGE_LOADING_" + "Module"
  }

  override fun install() {
    LubanLogger.log(TAG, "PageLoadingModule install")
  }

  override fun taskFactory(): TaskFactory {
    // The toggles and config are read at call time, so a later call picks up values that have
    // changed since.
    return PageLoadingTaskProvider(ApmToggle.pageLoadingMonitorOn, ApmToggle.pageMonitorNewDetectionAlgorithm, CcmsApmConfig.pageMonitor)
  }

  override fun taskFactories(): List<TaskFactory>? = null
}
