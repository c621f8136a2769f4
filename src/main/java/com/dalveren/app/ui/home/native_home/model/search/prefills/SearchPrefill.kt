/*
 * Parses a raw prefill config into two Gson objects: searchPrefill keeps the raw fields under
 * their own names, and prefill holds a renamed subset. The accessors read from searchPrefill,
 * isActiveAt checks the time window, and attachTo places both objects into the caller's payload.
 */
package com.dalveren.app.ui.home.native_home.model.search.prefills

import com.google.gson.JsonObject
import org.json.JSONObject

class SearchPrefill(raw: JSONObject) : SearchPrefillBase() {

    val searchPrefill: JsonObject = JsonObject()
    private val prefill: JsonObject = JsonObject()

    init {
        // optLong returns 0 for a missing id, start or end, so a record without a window is active
        // only at time 0.
        searchPrefill.addProperty("id", raw.optLong("id"))
        searchPrefill.addProperty("start", raw.optLong("start"))
        searchPrefill.addProperty("end", raw.optLong("end"))
        searchPrefill.addProperty("hint", raw.optString("hint"))
        searchPrefill.addProperty("query", raw.optString("query"))
        searchPrefill.addProperty("image", raw.optString("image"))
        searchPrefill.addProperty("link", raw.optString("link"))
        searchPrefill.addProperty("search_info", raw.optString("search_info", "{}"))
        searchPrefill.addProperty("bff_info", raw.optString("bff_info", "{}"))

        prefill.addProperty("url", raw.optString("link"))
        prefill.addProperty("text", raw.optString("hint"))
        // Unlike searchPrefill's image, this one prefixes the raw value with a fixed base path; a
        // missing image leaves just that prefix.
        prefill.addProperty("image", "http://images.example/file/" + raw.optString("image"))
        prefill.addProperty("id", raw.optLong("id"))
        prefill.addProperty("search_info", raw.optString("search_info", "{}"))
        prefill.addProperty("bff_info", raw.optString("bff_info", "{}"))
    }

    override fun getType(): String {
        return searchPrefill.get("hint").asString
    }

    fun isActiveAt(time: Long): Boolean {
        // Both bounds are inclusive: with start 100 and end 200, times 100 and 200 are active and
        // 201 is not.
        return searchPrefill.get("start").asLong <= time &&
                searchPrefill.get("end").asLong >= time
    }

    override fun getExtras(): JsonObject {
        val res = JsonObject()
        res.addProperty("hint_text", getType())
        res.addProperty("prefill_type", "config")
        res.addProperty("prefill_id", searchPrefill.get("id").asLong)
        res.addProperty("url", searchPrefill.get("link").asString)
        return res
    }

    override fun attachTo(jsonObject: JsonObject) {
        jsonObject.add("searchPrefill", searchPrefill)
        jsonObject.add("prefill", prefill)
    }

    override fun getDisplayText(): String {
        return getType()
    }
}
