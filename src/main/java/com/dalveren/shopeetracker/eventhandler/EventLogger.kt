/*
 * Accepts tracking events, checks each against the per-type strategies in
 * EventTypeStrategyManager, and passes accepted JSON to CacheManager before asking EventDispatch
 * to send it. The async entry points post their work to ExecutorsManager.dataService, and the sync
 * ones run on the caller's thread, but both reach the same internal methods. Single events go
 * through handleJSONStringAndType, which checks size, then caches, then dispatches for their type.
 * HTTP metric batches are cached and dispatched together under type 3. Type 2 events are converted
 * by V3Formatter and stored as type 6.
 */
package com.dalveren.shopeetracker.eventhandler

import android.text.TextUtils
import com.google.gson.JsonObject
import com.dalveren.monitor.network.model.HttpMetricAction
import com.dalveren.realtime.RealtimeEvent
import com.dalveren.realtime.RealtimeEventBuilder
import com.dalveren.shopeetracker.interfaces.ExecutorTask
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.ubt.model.EventBuilder
import com.dalveren.ubt.model.UbtEvent

object EventLogger {
  private const val TAG = "EventLogger"

  /**
   * Returns at once. The action is checked and cached later on the data service executor, so the
   * caller is not told if it is rejected.
   */
  fun logAction(
    userAction: UserAction
  ) {
    ExecutorsManager.dataService.execute(ExecutorTask(Runnable {
      logActionInternal(userAction)
    }))
  }

  /**
   * Runs the same checks as logAction, but on the calling thread.
   */
  fun syncLogAction(
    userAction: UserAction
  ) {
    logActionInternal(userAction)
  }

  fun syncLogAction(
    userActions: List<HttpMetricAction>
  ) {
    logActionInternal(userActions)
  }

  fun logRealtimeUserBehaviorBuilder(
    builder: RealtimeEventBuilder
  ) {
    ExecutorsManager.dataService.execute(ExecutorTask(Runnable {
      val data = RealtimeEvent(builder)
      logRealtimeUserBehaviorModelInternal(data)
    }))
  }

  fun logUserBehaviorBuilder(builder: EventBuilder) {
    ExecutorsManager.dataService.execute(ExecutorTask(Runnable {
      val data = UbtEvent(builder)
      logUserBehaviorModelInternal(data)
    }))
  }

  /**
   * Batch path for HTTP metrics, stored under type 3, the type that EventUtils.isPerformanceEvent
   * matches.
   */
  private fun logActionInternal(userActions: List<HttpMetricAction>) {
    // 1.判斷提交數量是否支持
    if (!validateStrategy(3)) {
      return
    }

    if (userActions.isEmpty()) {
      Logger.debug(TAG, "userActions is empty log action")
      return
    }

    // Collects the JSON strings that are then added with one batchAdd call; their count is passed
    // to dispatchBatchPerformance.
    val list = mutableListOf<String>()
    // 2.判斷每次提交是否超過單條大小
    userActions.forEach {
      if (EventUtils.isOverSize(it)) {
        Logger.warn("filter oversize 3" + it.actionJson.toByteArray().size)
        return
      }
      list.add(it.actionJson)
    }

    // 3.加入緩存
    CacheManager.batchAdd(3, list)

    // 4.分發
    EventDispatch.dispatchBatchPerformance(list.size)
  }

  private fun logActionInternal(userAction: UserAction) {
    // 1.判斷提交數量是否支持
    if (!validateStrategy(userAction.type)) {
      return
    }

    // TextUtils.isEmpty is true for both null and empty strings.
    if (TextUtils.isEmpty(userAction.actionData)) {
      Logger.debug(TAG, "userAction or action data null,will not log action")
      return
    }

    // Type 2 events never reach the generic path. They are stored only after conversion to a
    // UbtEvent under type 6. This needs the type 6 strategy to be enabled and the parsed JSON's
    // "type" field to equal "v3"; otherwise the event is dropped.
    if (EventUtils.isV3Event(userAction)) {

      if (validateStrategy(6)) {

        val json : JsonObject = GsonUtils.fromString(userAction.actionData)
        json.get("type")?.let {
          if (it.asString == "v3") {
            logUserBehaviorModelInternal(V3Formatter.handle(json))
          }
        }
      }

      return
    }

    // 2.判斷每次提交是否超過單條大小
    handleJSONStringAndType(userAction.type, userAction.actionData)
  }

  /**
   * A type with no registered strategy has no size limit, because isOverSize then returns false.
   */
  private fun handleJSONStringAndType(type: Int, json: String) {
    // 2.判斷每次提交是否超過單條大小
    if (EventUtils.isOverSize(json, type)) {
      Logger.warn("filter oversize " + type + json.toByteArray().size)
      return
    }

    // 3.加入緩存
    CacheManager.add(type, json)

    // 4.分發
    EventDispatch.dispatchStrategy(type)
  }

  /**
   * Needs a non-empty operation and a passing EventDispatch.validate. The type 6 strategy's enable
   * flag is not checked on this path.
   */
  internal fun logUserBehaviorModelInternal(data: UbtEvent) {
    if (!validateModel(data.operation)) {
      return
    }

    if (!EventDispatch.validate(data)) {
      return
    }

    handleJSONStringAndType(
      6,
      GsonUtils.toJson(data, false)
    )

    EventDispatch.dispatchReadValidate(data)
  }

  /**
   * Same as the UBT path, but stored as type 7 and without EventDispatch.validate or
   * dispatchReadValidate.
   */
  internal fun logRealtimeUserBehaviorModelInternal(data: RealtimeEvent) {
    if (!validateModel(data.getOperation())) {
      return
    }

    handleJSONStringAndType(
      7,
      GsonUtils.toJson(data, false)
    )
  }

  private fun validateModel(operation: String): Boolean {
    return operation.isNotEmpty()
  }

  /**
   * A type with no entry in the strategy table counts as disabled, so its events are dropped.
   */
  private fun validateStrategy(type: Int): Boolean {
    EventTypeStrategyManager.dic[type]?.let {
      return it.enable
    }

    return false
  }
}
