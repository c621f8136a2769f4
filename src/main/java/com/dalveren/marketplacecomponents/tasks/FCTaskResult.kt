/*
 * Task result whose fields Gson maps by their SerializedName keys; toJSONObject rebuilds it as an
 * org.json object for code that uses that library.
 */
package com.dalveren.marketplacecomponents.tasks

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class FCTaskResult(
    @SerializedName("error") val error: Int,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("executeResultHandlers") val executeResultHandlers: Boolean = true,
    @SerializedName("data") val data: JsonObject? = null
) {

  fun toJSONObject(): JSONObject? {
    val jsonObject = JSONObject()
    jsonObject.put("error", error)
    // Null errorMessage and data are left out of the output rather than written as null.
    errorMessage?.apply { jsonObject.put("errorMessage", this) }
    jsonObject.put("executeResultHandlers", executeResultHandlers)
    // The Gson tree is passed across as its JSON text and reparsed into an org.json object.
    data?.let { jsonObject.put("data", JSONObject("$it")) }

    return jsonObject
  }

  companion object {
    val NONE: FCTaskResult? = null
    /**
     * Error code 0, with the other fields at their defaults: no message, result handlers run, no
     * data.
     */
    val DEFAULT = FCTaskResult(0)
  }
}
