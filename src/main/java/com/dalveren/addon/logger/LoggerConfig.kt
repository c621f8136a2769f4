package com.dalveren.addon.logger

import com.dalveren.addon.logger.impl.AddonLoggerImpl
import com.dalveren.core.context.ComponentContext

/**
 * What the host hands the logger add-on: the context logs are written under, and the logger
 * (loggerInstance, whose logging library the host may swap with setAdapter).
 */
class LoggerConfig(@JvmField val baseContext: ComponentContext, val loggerInstance: AddonLoggerImpl) {
    val logger: AddonLogger
        get() = loggerInstance
}
