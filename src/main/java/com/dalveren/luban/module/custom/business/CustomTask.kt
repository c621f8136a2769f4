/*
 * Applies the remote config when the task runs by copying per-event-type sample rates and the
 * toggle into `CustomEventConfig`, which `CustomEvent.flush` reads.
 */
package com.dalveren.luban.module.custom.business

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

class CustomTask(
  property: TaskProperty,
) : BaseTask(property) {
  override suspend fun run() {
    LubanLogger.i("CUSTOM_Task", "CustomTask run $property")
    // The cast throws if the property carries any other config type.
    val ccmsConfig = property.config as CcmsApmConfig.CustomEventMonitor
    // If two entries share an event type, `toMap` keeps the later one.
    CustomEventConfig.eventTypeRates = ccmsConfig.sampleRates.map { it.eventType to it.sampleRate }.toMap()
    CustomEventConfig.enabled = property.toggleOn
  }
}
