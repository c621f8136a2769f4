/*
 * Converts a raw org.json prefill record into a Gson object once at construction, and the
 * overridden accessors read back from that object for the search bar's type, display text,
 * tracking extras and attached payload.
 */
package com.dalveren.app.ui.home.native_home.model.search.prefills

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONObject

class AutoPrefill(raw: JSONObject) : SearchPrefillBase() {

    private val autoPrefill = JsonObject()

    init {
        // Both text and hint come from the raw "text" key, so getType and getDisplayText return
        // the same string; a missing key yields an empty string.
        autoPrefill.addProperty("text", raw.optString("text"))
        autoPrefill.addProperty("hint", raw.optString("text"))

        val arr = JsonArray()
        // A missing "pic" array leaves images as an empty array rather than omitting the key.
        val images = raw.optJSONArray("pic")
        images?.let {
            for (i in 0 until it.length()) {
                arr.add(it.optString(i))
            }
        }

        autoPrefill.add("images", arr)
        autoPrefill.addProperty("algorithm_info", raw.optString("tracking"))
        autoPrefill.addProperty("search_info", raw.optString("search_info", "{}"))
        autoPrefill.addProperty("bff_info", raw.optString("bff_info", "{}"))
    }

    override fun getType(): String {
        return autoPrefill.get("hint").asString
    }

    override fun getExtras(): JsonObject {
        val res = JsonObject()
        res.addProperty("hint_text", getType())
        res.addProperty("prefill_type", "auto")
        res.addProperty("recommendation_info", autoPrefill.get("algorithm_info").asString)
        return res
    }

    override fun attachTo(jsonObject: JsonObject) {
        jsonObject.add("autoPrefill", autoPrefill)
    }

    override fun getDisplayText(): String {
        return getType()
    }

    override fun toString(): String {
        return autoPrefill.toString()
    }
}
