/*
 * Resolves a pending task from JSON typed into a dialog's text field. The JSON holds a taskId and
 * a result object with errorCode, errorMessage, executeResultHandlers and data. A missing
 * errorCode becomes 0 and a missing executeResultHandlers becomes true. Any error thrown while
 * parsing or launching is shown in a long toast.
 */
package com.dalveren.marketplacecomponents.debugzone

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import com.google.gson.JsonParser
import com.dalveren.marketplacecomponents.tasks.FCTaskResult
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class TaskIdClickListener(
  private val activity: FCDebugZoneActivity,
  private val input: EditText
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    try {
      val resultStr = input.text.toString()
      val obj = JSONObject(resultStr)
      val resultObj = obj.getJSONObject("result")
      // An errorMessage that is not a string becomes null.
      val result = FCTaskResult(
          error = resultObj.optInt("errorCode"),
          errorMessage = resultObj.opt("errorMessage") as? String,
          executeResultHandlers = resultObj.optBoolean("executeResultHandlers", true),
          data = JsonParser.parseString(resultObj.optJSONObject("data")?.toString()).asJsonObject
      )
      val taskId = obj.getString("taskId")
      // Nothing runs when there is no first top action identifier or it has no scope. Inside the
      // coroutine the task is resolved first and then the top screen is selected. This code runs
      // after the try has returned, so its errors are not caught there.
      activity.firstTopActionIdentifier()?.scope?.launch {
        activity.contextRef.get()!!.taskManager.resolve(taskId, result)
        activity.selectTopScreen()
      }

    } catch (ex: Throwable) {
      Toast.makeText(activity, "Failed to resolve task: $ex", Toast.LENGTH_LONG).show()
    }
  }
}
