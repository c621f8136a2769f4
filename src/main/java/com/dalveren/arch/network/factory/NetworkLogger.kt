/*
 * Adapts the network library's logger interface to the app logger, putting the same prefix before
 * every info, error and debug message.
 */
package com.dalveren.arch.network.factory

import com.ixtefen.android.appkit.logging.Logger2 as AppLogger
import com.dalveren.shopeenetwork.common.Logger2

class NetworkLogger : Logger2 {
  override fun info(message: String) {
    AppLogger.info("shopee-network %s", message)
  }

  override fun error(message: String) {
    AppLogger.error("shopee-network %s", message)
  }

  override fun debug(message: String) {
    AppLogger.debug("shopee-network %s", message)
  }
}
