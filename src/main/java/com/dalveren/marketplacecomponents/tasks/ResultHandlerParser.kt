/*
 * Turns one result handler JSON object into an FCTask.ResultHandler by its "type" field, as a
 * function object that can be passed where a mapper is expected. Any failure, such as a missing
 * key or an unknown type, is logged as a warning with the input and returns null.
 */
package com.dalveren.marketplacecomponents.tasks

import com.dalveren.marketplacecomponents.logger.Logger2
import org.json.JSONObject

object ResultHandlerParser : (JSONObject) -> FCTask.ResultHandler? {

  override fun invoke(resultHandler: JSONObject): FCTask.ResultHandler? {
    @Suppress("TooGenericExceptionCaught")
    try {
      val type = resultHandler.getString("type")
      return when (type) {
        "REFRESH_API" -> FCTask.ResultHandler.RefreshApi
        "OVERRIDE_STATE" ->
            FCTask.ResultHandler.OverrideState(
                stateSelector = resultHandler.getString("stateSelector"),
                resultSelector = resultHandler.getString("resultSelector"),
            )
        else -> throw UnsupportedOperationException("Unknown result handler: $type")
      }
    } catch (t: Throwable) {
      Logger2.logWarningWithThrowable(
          TAG,
          "Skipping this result handler due to failed parsing.\n" +
              "\tresultHandler=$resultHandler",
          t
      )
      // Callers get null and can drop this handler while keeping the others.
      return null
    }
  }

  private const val TAG = "FEATURE_COMPONENTS"
}
