package com.dalveren.sz.bizcommon.rn.viewpage2

import com.dalveren.sz.bizcommon.logger.AppLogger

/** Logs this text at debug level under [tag]. */
internal fun String.d(tag: String) = AppLogger.debug(tag, this)
