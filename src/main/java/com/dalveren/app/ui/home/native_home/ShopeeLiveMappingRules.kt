/*
 * Turns a JSON payload of live streams, planned streams and replays into card data for a home
 * carousel. getItems flattens the "sessions", "plans" and "replays" arrays through getValidItems,
 * tagging each object with a vtype, and caps the list at ten cards plus a see-more marker. getData
 * then fills each card's action and cover in place, using an optional per-vtype action template or
 * the default built by getItemAction. The label, view-type and tracking methods all branch on the
 * vtype written earlier, so getValidItems must run before them. Tracking strings read the layout
 * fields of DSLDataLoader at call time.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.helper.AmountInput
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngineHelper
import com.dalveren.app.ui.home.native_home.tracker.LiveStreamTracker
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.app.util.RuntimeConfigHelper
import com.dalveren.ar.R
import java.net.URLEncoder
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class ShopeeLiveMappingRules() {

    companion object {

        const val TAG = "ShopeeLiveMappingRules"

        const val TEMPLATE_SHOPEE_LIVE_ITEM_NAME = "live_streaming_item"

        const val TEMPLATE_SHOPEE_LIVE_SEEMORE = "live_streaming_see_more"

        // vtype values
        const val SHOPEE_LIVE_TYPE_SEEMORE = -1
        /**
         * getValidItems writes codes 1 to 3 into each item's vtype from the key it came under;
         * getItems uses -1 for the see-more marker it appends.
         */
        const val SHOPEE_LIVE_TYPE_LIVE = 1
        const val SHOPEE_LIVE_TYPE_UPCOMING = 2
        const val SHOPEE_LIVE_TYPE_REPLAY = 3

        const val DEFAULT_MIN_ITEM = 3

        const val DEFAULT_MIN_ITEM_ONGOING = 3

        /**
         * getItems keeps this many items and adds a see-more card; a list of exactly ten also gets
         * the card, since the check there is >=.
         */
        const val DEFAULT_MAX_ITEM = 10
    }

    /**
     * show label (+100,...):
     * - If coin > 9999 then show 9999+
     * - If coin < 9999 then show real value
     */
    fun getCoinsText(coin: Double, maxCoin: Double? = null): String {
        // With no maxCoin the cap is 9999.0, and a coin equal to the cap is not above it, so
        // 9999.0 still prints as "+9999".
        val maxCoin = maxCoin ?: 9999.0

        return if (coin > maxCoin) {
            // Whole numbers drop the ".0" that Double.toString adds, so a cap of 9999.0 prints as
            // 9999 while a cap of 50.5 keeps its fraction.
            val maxLabel = if (maxCoin.toString().endsWith(".0")) {
                maxCoin.toInt()
            } else {
                maxCoin
            }
            // Over the cap the label has no leading plus: 12000.0 with the default cap gives
            // "9999+".
            return "${maxLabel}+"
        } else {
            val coinLabel = if (coin.toString().endsWith(".0")) {
                coin.toInt()
            } else {
                coin
            }
            // Examples: 150.0 gives "+150" and 0.5 gives "+0.5".
            return "+${coinLabel}"
        }
    }

    /**
     * get Shopee Live story entry (seemore, ongoing, upcoming, replay)
     *
     * priority:
     * entry camp redirect action > default action
     */
    fun getData(
        item: JSONObject,
        entryCampRedirectAction: String? = null,
        entryCampReplayRedirectAction: String? = null,
        entryCampUpcomingRedirectAction: String? = null
    ): JSONObject {

        // See-more markers are not kept: they are replaced by a new object that holds only the
        // see-more card tracking strings, without the vtype or index.
        if (item.optInt("vtype") == SHOPEE_LIVE_TYPE_SEEMORE) {
            return generateSeemoreObj()
        }

        // if there is entryCamp redirect action, replace in item's action
        val campActionInfo = when (item.optInt("vtype")) {
            SHOPEE_LIVE_TYPE_UPCOMING -> entryCampUpcomingRedirectAction
            SHOPEE_LIVE_TYPE_REPLAY ->  entryCampReplayRedirectAction
            SHOPEE_LIVE_TYPE_LIVE ->  entryCampRedirectAction
            else -> null
        }

        // parseOverrideAction returns null only for null input, so once the template is non-blank
        // it always becomes the item's action.
        val hasAction = if (campActionInfo.isNullOrBlank() == false) {
            val action = parseOverrideAction(campActionInfo, item)
            if (action != null) {
                item.put("action", action)
                true
            } else {
                false
            }
        } else {
            false
        }

        // checkValue URL-encodes the recommendation fields and gives "" for a missing key or JSON
        // null. The ids are passed as optString returns them, so a missing id becomes "".
        if (!hasAction) {
            item.put("action", getItemAction(
                sessionId = item.optString("session_id"),
                recordId = item.optString("record_id"),
                planId = item.optString("plan_id"),
                viewTypeId = item.optInt("vtype"),
                recommendationAlgorithm = checkValue(item, "recommendation_algorithm"),
                recommendationInfo = checkValue(item, "recommendation_info")
            ))
        }
        // The item is changed in place and returned. If generateFullUrl throws, the original cover is
        // kept and the rest of the item is still returned.
        try {
            item.put("cover", MappingRules.generateFullUrl(item.optString("cover")))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return item
    }

    /**
     * Replaces the <variable> placeholders of the action with item or config values
     */
    private fun parseOverrideAction(
        action: String?,
        item: JSONObject
    ): String? {
        if (action == null) return null

        // Splitting on "<" puts each placeholder name at the start of a piece, ended by ">".
        // Example: "p?id=<session_id>&c=<country>" splits into "p?id=", "session_id>&c=" and
        // "country>", and the second piece becomes the session id followed by "&c=".
        val arr = action.split("<")
        val sb = StringBuilder()
        arr.forEachIndexed { index, element ->
            val indexNext = arr[index].indexOf(">")
            // A piece with no ">" is literal text and is copied as is.
            if (indexNext == -1) {
                sb.append(arr[index])
            } else {
                // Only the text before the first ">" is taken as the name; whatever follows it in
                // the piece is appended after the value.
                val source = arr[index].substring(0, indexNext)
                val parsedValue = when (source) {
                    "session_id" -> {
                        item.optString("session_id")
                    }
                    "record_id" -> {
                        item.optString("record_id")
                    }
                    "plan_id" -> {
                        item.optString("plan_id")
                    }
                    "country" -> {
                        // Country and env come from RuntimeConfigHelper, not from the item.
                        RuntimeConfigHelper.countryValue("AR")
                    }
                    "env" -> {
                        RuntimeConfigHelper.envName(RuntimeConfigHelper.currentEnv)
                    }
                    else -> null
                }

                if (parsedValue != null) {
                    sb.append(parsedValue)
                    sb.append(arr[index].substring(indexNext + 1))
                } else {
                    // For a name outside this list the piece is appended as split, so "<foo>x"
                    // comes out as "foo>x".
                    sb.append(arr[index])
                }
            }
        }
        return sb.toString()
    }

    /**
     * Builds the default action of an item for its vtype
     */
    fun getItemAction(
        sessionId: String?,
        recordId: String?,
        planId: String?,
        viewTypeId: Int,
        recommendationAlgorithm: String?,
        recommendationInfo: String?
    ): String {
        // Replay and live actions start from the configured middle-page URL; the upcoming action
        // uses a fixed route instead.
        val middlePageUrl = RuntimeConfigHelper.getUrl("middle-page")
        val action = when (viewTypeId) {
            SHOPEE_LIVE_TYPE_UPCOMING -> {
                // Values are appended without encoding, and a null id is appended as the text
                // "null", e.g. planId null gives "plan_id=null".
                StringBuilder("rn/@shopee-rn/livestreaming/REMINDER").apply {
                    append("?").append("plan_id").append("=").append(planId)
                    append("&").append("from_source").append("=").append("home")
                }.toString()
            }
            SHOPEE_LIVE_TYPE_REPLAY -> {
                StringBuilder("$middlePageUrl").apply {
                    append("?").append("id").append("=").append(sessionId)
                    append("&").append("record").append("=").append(recordId)
                    append("&").append("type").append("=").append("replay")
                    append("#home_live")
                }.toString()
            }
            else -> {
                // Every vtype other than 2 and 3 gets the live URL, including 1 and the 0 of a
                // missing vtype. Example: session "7" gives the middle-page URL plus
                // "?id=7&type=live&recommendationAlgorithm=…&recommendationInfo=…#home_live".
                StringBuilder("$middlePageUrl").apply {
                    append("?").append("id").append("=").append(sessionId)
                    append("&").append("type").append("=").append("live")
                    append("&").append("recommendationAlgorithm").append("=").append(recommendationAlgorithm)
                    append("&").append("recommendationInfo").append("=").append(recommendationInfo)
                    append("#home_live")
                }.toString()
            }
        }
        return action
    }

    fun getValidItems(items: JSONObject?): JSONArray {
        val validItems: JSONArray = JSONArray()
        if (items != null) {
            // Keys are visited in the order keys() returns them, so the grouping of live, upcoming
            // and replay items in the result follows that order.
            val keys: Iterator<String>? = items.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    val vtypeId = when (key) {
                        "sessions" -> SHOPEE_LIVE_TYPE_LIVE; //"sessions"
                        "plans" -> SHOPEE_LIVE_TYPE_UPCOMING;
                        "replays" -> SHOPEE_LIVE_TYPE_REPLAY //replay
                        else -> null
                    }
                    // Keys other than the three are ignored, as are array entries that are not
                    // JSON objects.
                    if (vtypeId != null) {
                        items.optJSONArray(key)?.let { jsonArray ->
                            for (idx in 0 until jsonArray.length()) {
                                jsonArray.optJSONObject(idx)?.let { jsonObject ->
                                    jsonObject.put("vtype", vtypeId)
                                    validItems.put(jsonObject)
                                }
                            }
                        }
                    }
                }
            }
        }

        return validItems
    }

    private fun generateSeemoreObj(): JSONObject {
        // The see-more card object holds only the click and impression tracking strings under
        // "ubt".
        return JSONObject().apply {
            val ubt = JSONObject().apply {
                put("click", getSeeMoreCardUBTClick())
                put("impression", getSeeMoreCardUBTImpression())
            }
            put("ubt", ubt)
        }
    }

    fun getItems(items: JSONObject?): JSONArray {

        //validate each key
        var validItems: JSONArray = getValidItems(items)

        // keep the first DEFAULT_MAX_ITEM items and add a see more card
        if (validItems.length() >= DEFAULT_MAX_ITEM) {
            val arr = JSONArray()
            // Kept items get index 0 to 9. A list of fewer than ten is returned with no index
            // fields and no see-more card.
            for (idx in 0 until DEFAULT_MAX_ITEM) {
                // getJSONObject does not throw here, because getValidItems only adds objects.
                val obj = validItems.getJSONObject(idx)
                obj.put("index", idx)
                arr.put(obj)
            }

            val seeMoreObj = JSONObject().apply {
                put("vtype", SHOPEE_LIVE_TYPE_SEEMORE)
                // Index 10 places the see-more card right after the ten kept items.
                put("index", 10)
            }

            arr.put(seeMoreObj)
            validItems = arr
        }

        return validItems
    }

    fun headerText(): String {
        // The label is looked up by key and resource id, then upper-cased with the device's
        // default locale.
        return DynamicResourceUtils.getString("label_shopee_live", R.string.label_shopee_live)
            .uppercase(Locale.getDefault())
    }

    fun seeMoreString(): String {
        return DynamicResourceUtils.getString("label_see_more_camel", R.string.label_see_more_camel)
    }

    fun getTopLabel1(item: JSONObject): JSONObject? {
        // Live items get an orange "live" tag and replays a grey one; upcoming items and all other
        // vtypes get null.
        return when (item.optInt("vtype")) {
            SHOPEE_LIVE_TYPE_LIVE -> JSONObject().apply {
                put("text",
                    DynamicResourceUtils.getString("label_shopee_live_ongoing", R.string.label_live)
                )
                put("icon", "res://drawable?name=ic_circle_white")
                put("bg", "res://drawable?name=shopee_live_label_orange")
                put("visible", true)
            }
            SHOPEE_LIVE_TYPE_REPLAY -> JSONObject().apply {
                put("text", DynamicResourceUtils.getString("label_replay", R.string.label_replay))
                put("bg", "res://drawable?name=shopee_live_label_grey")
                put("visible", true)
            }
            else -> null
        }
    }

    fun getTopLabel2(item: JSONObject): JSONObject? {
        return when (item.optInt("vtype")) {
            SHOPEE_LIVE_TYPE_LIVE, SHOPEE_LIVE_TYPE_REPLAY -> {
                val count = item.optInt("view_count")
                // Counts above 999 go through CompactFormatter with any "+" it adds removed; 999
                // or less prints the plain number, e.g. 850 gives "850". A missing view_count
                // reads as 0.
                val countLabel = if (count > 999) {
                    val amount = AmountInput()
                    amount.amount = count.toDouble()
                    CompactFormatter.instance.formatCompact(amount).replace("+", "")
                } else {
                    count.toString()
                }

                JSONObject().apply {
                    put("text", countLabel)
                    put("icon", "res://drawable?name=ic_shopee_live_views")
                    put("visible", true)
                }
            }
            // Upcoming items show a fixed coming-soon text instead of a view count.
            SHOPEE_LIVE_TYPE_UPCOMING -> {
                JSONObject().apply {
                    put("text", DynamicResourceUtils.getString("label_live_streaming_coming_soon", R.string.label_live_streaming_coming_soon))
                    put("visible", true)
                }
            }
            else -> null
        }
    }

    fun getLabel3(item: JSONObject, maxCoin: Double? = null): JSONObject? {
        // optDouble returns NaN for a missing key and NaN > 0 is false, so items without
        // coins_per_claim, or with zero or negative coins, get no coin label.
        return item.optDouble("coins_per_claim").takeIf { it > 0f }?.let {
            JSONObject().apply {
                put("text", getCoinsText(it, maxCoin))
                put("icon", "res://drawable?name=ic_shopee_live_coins")
                put("bg", "res://drawable?name=shopee_live_coins_label")
                put("visible", true)
            }
        }
    }

    fun getName(data: JSONObject): String {
        return data.optString("name")
    }

    fun getViewType(item: JSONObject): String {
        // Only vtype -1 selects the see-more template; a missing vtype reads as 0 and selects the
        // item template.
        if (item.optInt("vtype") == SHOPEE_LIVE_TYPE_SEEMORE) {
            return TEMPLATE_SHOPEE_LIVE_SEEMORE; // see more card
        } else {
            return TEMPLATE_SHOPEE_LIVE_ITEM_NAME; //item card
        }
    }

    fun headerText(obj: JSONObject?): String {
        // A non-empty "text" in obj wins over the default label; either way the result is
        // upper-cased with the default locale.
        return ((obj?.optString("text")).takeIf { it.isNullOrEmpty() == false } ?: headerText())
            .uppercase(Locale.getDefault())
    }

    fun getSeeMoreLink(): String {
        return "${NativeHomeEngineHelper.EVENT_NAME}://@shopee-rn/livestreaming/HOME"
    }

    /**
     * get see more link with the session ids as params
     */
    fun getSeeMoreLink(itemsJSON: JSONObject): String {
        val link = getSeeMoreLink()

        val sessions = JSONArray()
        // Only "sessions" ids are collected; plans and replays are not, and entries that are not
        // objects are skipped.
        itemsJSON.optJSONArray("sessions")?.let {
            val len = it.length()
            for (idx in 0 until len) {
                it.optJSONObject(idx)?.let {
                    sessions.put(it.optString("session_id"))
                }
            }
        }

        // The array is written as unencoded JSON text, e.g. ids "5" and "9" give
        // session_ids=["5","9"].
        return "$link?session_ids=$sessions&source=index"
    }

    /**
     * The four see-more builders differ only in targetType; each reads the DSLDataLoader layout
     * fields when called, so the result reflects the layout loaded at that moment.
     */
    fun getSeeMoreLinkUBTClick(): String {
        val ubt = JSONObject().apply {
            put("targetType", "see_more_link")
            val payload = JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "shopee_live")
            }
            put("payload", payload)
        }

        val data = JSONObject().apply {
            put("targetType", "see_more_link")

            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }

        ubt.put("data", data)

        return ubt.toString()
    }

    fun getSeeMoreLinkUBTImpression(): String {
        val ubt = JSONObject().apply {
            put("targetType", "see_more_link")
            val payload = JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "shopee_live")
            }
            put("payload", payload)
        }

        val data = JSONObject().apply {
            put("targetType", "see_more_link")

            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }

        ubt.put("data", data)

        return ubt.toString()
    }

    /**
     * Used by generateSeemoreObj and by getItemUBTClick for see-more items.
     */
    fun getSeeMoreCardUBTClick(): String {
        val ubt = JSONObject().apply {
            put("targetType", "see_more_card")

            val payload = JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "shopee_live")
            }
            put("payload", payload)
        }

        val data = JSONObject().apply {
            put("targetType", "see_more_card")

            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }

        ubt.put("data", data)

        return ubt.toString()
    }

    fun getSeeMoreCardUBTImpression(): String {
        val ubt = JSONObject().apply {
            put("targetType", "see_more_card")

            val payload = JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "shopee_live")
            }
            put("payload", payload)
        }

        val data = JSONObject().apply {
            put("targetType", "see_more_card")

            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }

        ubt.put("data", data)

        return ubt.toString()
    }

    fun getItemUBTClick(data: JSONObject): String {
        if (data.optInt("vtype") == SHOPEE_LIVE_TYPE_SEEMORE) {
            return getSeeMoreCardUBTClick()
        } else {
            // Other items use the tracking base from LiveStreamTracker with the item's own data;
            // unlike the see-more strings, layout_id is not added here.
            val trackBase = LiveStreamTracker.createTrackBase("live_banner")
            trackBase.put("data", LiveStreamTracker.buildLiveStreamData(data))
            trackBase.put("layout_type", DSLDataLoader.layoutType)
            trackBase.put("layout_track_id", DSLDataLoader.trackId)
            return trackBase.toString()
        }
    }

    fun getItemUBTImpression(data: JSONObject): String {
        // The see-more check mirrors getItemUBTClick, so both events of a card come from the same
        // kind of builder.
        if (data.optInt("vtype") == SHOPEE_LIVE_TYPE_SEEMORE) {
            return getSeeMoreCardUBTImpression()
        } else {
            val trackBase = LiveStreamTracker.createTrackBase("live_banner")
            trackBase.put("data", LiveStreamTracker.buildLiveStreamData(data))
            trackBase.put("layout_type", DSLDataLoader.layoutType)
            trackBase.put("layout_track_id", DSLDataLoader.trackId)
            return trackBase.toString()
        }
    }

    private fun checkValue(json: JSONObject, key: String): String {
        var value = ""
        // Returns "" for a missing key or JSON null. Otherwise it returns the value URL-encoded as
        // UTF-8, where spaces become "+", and an encoding failure also leaves "".
        if (!json.isNull(key)) {
            try {
                val valueObj = json.optString(key)
                value = URLEncoder.encode(valueObj, "UTF-8")
            } catch (e: Exception) {
            }
        }

        return value
    }

}
