/*
 * Turns a log entry into text through its own toString.
 */
package com.dalveren.marketplacecomponents.debugzone

import com.dalveren.marketplacecomponents.logger.Logger2

internal object LogEntryToString : (Logger2.LogEntry) -> String {
  override fun invoke(it: Logger2.LogEntry) = it.toString()
}
