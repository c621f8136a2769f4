/*
 * Answers calls from the JS engine, with the id picking one of four handlers. Ids 1 to 3 evaluate
 * a dailyDiscover script with data taken from a JSON parameter, then compare the length of the
 * returned array with a size parameter to choose a feature key or a boolean. Id 0 formats a
 * discount for display and returns it as a Gson JsonObject. An invalid argument list falls through
 * to a null result, and any other id throws NullPointerException.
 */
package unnamed

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.isChineseDevice
import com.dalveren.app.js.JsBridge
import com.dalveren.app.js.JsBridge2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class JsBridgeCallback(private val id: Int, private val presenter: Any) : com.dalveren.leego.js.core.engine.base.ICallback {

    override fun call(objects: Array<Any?>): Any? {
        when (id) {
            3 -> {
                // Two arguments are expected. The first is a JSON object holding endpoint1.data,
                // and null becomes an empty object. The second is a number that may arrive as a
                // double string, so "5.0" gives size 5.
                if (!JsBridge.isInvalidArgs(objects, 2)) {
                    val p = JsBridge.getArrayParam(objects)
                    val p0Obj = if (p[0] == null) JSONObject() else JSONObject(p[0].toString())
                    val size = p[1].toString().toDouble().toInt()
                    val endpoint1Data = p0Obj.optJSONObject("endpoint1")?.optJSONObject("data")
                    // endpoint1Data is formatted with %s, so a missing endpoint1 puts the literal
                    // null into the script. The two nulls and -1 are fixed arguments.
                    val script = String.format(
                        "dailyDiscover.getItems(%s,%s,%s,%s);",
                        endpoint1Data,
                        null,
                        null,
                        -1
                    )
                    val result = JsBridge2.unwrap(JsBridge.evaluateScript(script))
                    val items = if (result != null) JSONArray(result.toString()) else JSONArray()
                    // With size 5, a result array of 6 items gives "daily_discovery_1" and an
                    // array of 4 gives "disable_daily_discovery_1". A null result counts as an
                    // empty array.
                    return if (items.length() >= size) {
                        "daily_discovery_1"
                    } else {
                        "disable_daily_discovery_1"
                    }
                }
            }
            2, 1 -> {
                if (!JsBridge.isInvalidArgs(objects, 2)) {
                    val p = JsBridge.getArrayParam(objects)
                    val p0Obj =
                        if (p[0] == null) JSONObject() else JSONObject(p[0].toString())
                    val size = p[1].toString().toDouble().toInt()
                    val endpoint1Data = p0Obj.optJSONObject("endpoint1")?.optJSONObject("data")
                    val endpoint2Data = p0Obj.optJSONObject("endpoint2")?.optJSONObject("data")
                    // Unlike id 3, missing endpoint data is replaced by an empty object "{}"
                    // rather than null.
                    val script = String.format(
                        "dailyDiscover.getTabsForNative(%s,%s);",
                        endpoint1Data ?: JSONObject(),
                        endpoint2Data ?: JSONObject()
                    )
                    val result = JsBridge2.unwrap(JsBridge.evaluateScript(script))
                    val tabs = if (result != null) JSONArray(result.toString()) else JSONArray()
                    // the first tab must be of vType 0
                    val hasDailyDiscover =
                        tabs.length() >= size && (tabs.optJSONObject(0)?.optInt("vType") ?: -1) == 0
                    // optInt returns 0 when vType is absent, so a first tab without vType passes
                    // the check; the -1 applies only when there is no object at index 0. Id 1
                    // returns the raw boolean, while id 2 maps it to a header key.
                    if (id == 1) {
                        return hasDailyDiscover
                    }
                    return if (hasDailyDiscover) {
                        "daily_discover_header_1"
                    } else {
                        "disable_daily_discover_header_1"
                    }
                }
            }
            0 -> {
                if (!JsBridge.isInvalidArgs(objects, 1)) {
                    val p = JsBridge.getArrayParam(objects)

                    // The discount is parsed through double, so "30.0" becomes 30. When
                    // isChineseDevice() is true, the text is (100 - discount) / 10 in US symbols,
                    // so 30 gives "7" and 25 gives "7.5", always with a dot as the separator.
                    val discount = p[0].toString().toDouble().toInt()
                    val formattedText = if (isChineseDevice()) {
                        val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
                        val df2 = df.format(((100 - discount).toDouble() / 10.0))
                        df2
                    } else {
                        val helper =
                            ShopeeApplication.get().appComponent.deviceStore().getLanguage()
                        // Only the language codes "es-ES", "fr" and "pl" get a leading minus, so
                        // 30 becomes "-30%". Every other language shows "30%".
                        if ("es-ES" == helper || "fr" == helper || "pl" == helper) {
                            "-$discount%"
                        } else {
                            "$discount%"
                        }
                    }
                    // The text is wrapped as {"data": ...} and reparsed with Gson, so the caller
                    // receives a Gson JsonObject and not an org.json object.
                    val jsonObject = JSONObject()
                    jsonObject.put("data", formattedText)
                    val element = com.google.gson.JsonParser.parseString(jsonObject.toString())
                    return element.asJsonObject
                }
            }
            else -> throw NullPointerException()
        }
        return null
    }
}
