package com.dalveren.logger.manager

import com.dalveren.logger.factory.LoggerFactory
import com.dalveren.logger.factory.config.InstanceConfig
import com.dalveren.logger.log.Logger2

/**
 * Gives the app's default logger, made by the factory that is set first.
 */
object LoggerManager {
    @JvmStatic
    @Volatile
    var factory: LoggerFactory? = null

    @JvmStatic
    fun getInstance(): Logger2 {
        val current = factory ?: synchronized(this) { factory ?: LoggerFactory().also { factory = it } }
        return current.create(InstanceConfig.DEFAULT)
    }

    @JvmStatic
    fun getLogger(): Logger2 = getInstance()

    @JvmStatic
    fun logger(): Logger2 = getInstance()
}
