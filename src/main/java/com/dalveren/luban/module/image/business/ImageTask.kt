/*
 * Running the image task copies the sample rate and toggle from its property into the shared
 * ImageTaskConfig, which the Glide monitor reads when reporting.
 */
package com.dalveren.luban.module.image.business

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

class ImageTask(property: TaskProperty) : BaseTask(property) {

  override suspend fun run() {
    LubanLogger.i("IMAGE_Task", "ImageTask run $property")
    // The cast throws if the config is not an ImageMonitor; ImageTaskFactory always passes one.
    ImageTaskConfig.sampleRate = (property.config as CcmsApmConfig.ImageMonitor).sampleRate
    ImageTaskConfig.toggleOn = property.toggleOn
  }

}
