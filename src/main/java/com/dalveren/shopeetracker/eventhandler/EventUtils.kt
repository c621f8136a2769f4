/*
 * Classifies UserAction records by their numeric type and checks payload sizes against the
 * singleMaxDataSize limit for each type in EventTypeStrategyManager.
 */
package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

object EventUtils {

  fun isPerformanceEvent(userAction: UserAction) =
    userAction.type == 3

  fun isV3Event(userAction: UserAction) =
    userAction.type == 2

  fun isAPMSEvent(userAction: UserAction) =
    userAction.type == 5

  fun isDataPointEvent(userAction: UserAction) =
    userAction.type == 4

  fun isOverSize(userAction: UserAction): Boolean {
    val value = EventTypeStrategyManager.dic[userAction.type]
    value?.let {
      if (userAction.actionData.toByteArray().size > it.singleMaxDataSize) {
        return true
      }
    }
    return false
  }

  /**
   * Counts UTF-8 bytes. With a limit of 100, a 100-byte string passes and a 101-byte one is
   * oversize. A type with no strategy is never oversize.
   */
  fun isOverSize(data: String, type: Int): Boolean {
    val value = EventTypeStrategyManager.dic[type]
    value?.let {
      if (data.toByteArray().size > it.singleMaxDataSize) {
        return true
      }
    }
    return false
  }
}
