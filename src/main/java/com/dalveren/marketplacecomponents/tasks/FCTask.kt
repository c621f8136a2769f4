/*
 * A task pairs one handler that yields a result (a React Native page path, or a debug result that
 * may resolve at once) with result handlers that override state through selectors or refresh the
 * API.
 */
package com.dalveren.marketplacecomponents.tasks

import org.json.JSONObject

data class FCTask(
    val taskHandler: TaskHandler,
    val resultHandlers: List<ResultHandler>
) {

  sealed class TaskHandler {
    data class RNPage(val rnAppRLPath: String) : TaskHandler()

    data class Debug(
        val result: JSONObject?,
        val resolveImmediately: Boolean
    ) : TaskHandler()
  }

  sealed class ResultHandler {
    data class OverrideState(
        val stateSelector: String,
        val resultSelector: String
    ) : ResultHandler()

    object RefreshApi : ResultHandler()
  }

}
