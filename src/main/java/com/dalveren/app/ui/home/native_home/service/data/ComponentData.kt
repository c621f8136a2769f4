/*
 * Wraps a home component's raw JSON. Objects under "data" are indexed by key, and the component's
 * shared fields are then written into that same "data" object. Each object under the load-data
 * endpoint key becomes a LoadDataEndpoint under its own name.
 */
package com.dalveren.app.ui.home.native_home.service.data

import org.json.JSONObject

data class ComponentData(
    val componentId: String,
    val raw: JSONObject,
    val layout_id: Int,
    val layout_info: JSONObject?
) {
    val dataItems: HashMap<String, JSONObject> = HashMap()
    val endpoints: HashMap<String, Endpoint2> = HashMap()

    init {
        raw.optJSONObject("data")?.also { jo ->
            jo.keys().forEach {
                jo.optJSONObject(it)?.apply {
                    dataItems[it] = this
                }
            }
            // Copy shared fields of the component into its data object
            jo.put("festival_skins", raw.optJSONArray("festival_skins"))
            // The "data" object is changed in place, so raw carries these added fields afterwards.
            raw.optJSONObject("header")?.also {
                jo.put("header", it)
            }
            jo.put("layout_id", layout_id)
            layout_info?.also {
                jo.put("layout_info", it)
            }
            jo.put("platform", "Android")
        }

        raw.optJSONObject(LOAD_DATA_ENDPOINT)?.also { jo ->
            jo.keys().forEach {
                // A missing "path" or "method" becomes an empty string, and a missing "body" is
                // sent as "{}". Params keep their array order, and each element is read as a
                // string.
                jo.optJSONObject(it)?.also { point ->
                    endpoints[it] = LoadDataEndpoint(
                        point.optString("path"),
                        ArrayList<String>().apply {
                            point.optJSONArray("params")?.let {
                                for (x in 0 until it.length()) {
                                    add(it.optString(x))
                                }
                            }
                            addAll(emptyList())
                        },
                        (point.optJSONObject("body") ?: JSONObject()).toString(),
                        point.optString("method")
                    )
                }
            }
        }
    }

    companion object {
        private const val LOAD_DATA_ENDPOINT = "load_data_endpoint"
    }
}
