package com.dalveren.logger.factory

import com.dalveren.logger.factory.config.InstanceConfig
import com.dalveren.logger.log.LogDelegate
import com.dalveren.logger.log.Logger2

/**
 * Makes one logger per instance config and keeps it.
 */
open class LoggerFactory {
    private val loggers = HashMap<InstanceConfig, Logger2>()

    @Synchronized
    open fun create(config: InstanceConfig): Logger2 = loggers.getOrPut(config) { LogDelegate() }
}
