package com.dalveren.addon.logger

import com.dalveren.core.context.ComponentContext

/**
 * What the host hands the logger add-on: the context logs are written under, and the logger.
 */
class LoggerConfig(@JvmField val baseContext: ComponentContext, val logger: AddonLogger)
