/*
 * Implements a family of native callbacks for a JS engine, where one class serves 35 operations
 * (opcodes 0 to 34) chosen by the opcode fixed at construction. Most branches of call check the
 * argument count with isInvalidArgs, read values through getArrayParam and then dispatch on opcode
 * in a single when. Many branches build an org.json JSONObject, often with the payload under a
 * "data" key, and return it as a Gson JsonObject by serializing it and parsing the text again.
 * Others return booleans, numbers, plain strings or null. Several branches share state held by
 * DSLDataLoader, DailyDiscoveryLoader and LocationCache; in particular opcodes 4, 5 and 6 remove,
 * write and read the same DailyDiscoveryLoader.lastItems store. The companion object holds one
 * prebuilt instance per opcode, so callers use those fields instead of constructing new instances.
 */
package unnamed

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.ar.R
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.helper.AmountInput
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.helper.isChineseDevice
import com.dalveren.app.js.JsBridge
import com.dalveren.app.js.JsBridge.getArrayParam
import com.dalveren.app.js.JsBridge.isInvalidArgs
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoveryLoader
import com.dalveren.app.ui.home.native_home.service.LocationCache
import com.dalveren.app.ui.home.native_home.tracker.AdsTrackerHelper
import com.dalveren.app.ui.home.native_home.tracker.CategoryTrackBuilderFunction
import com.dalveren.app.ui.home.native_home.tracker.CollectionTrackBuilderFunction
import com.dalveren.app.ui.home.native_home.tracker.HomeItemTracker
import com.dalveren.app.ui.home.native_home.utils.daily_discovery.DailyDiscoveryBuilder
import com.dalveren.app.ui.home.native_home.utils.daily_discovery.DiscoveryTextStyles
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.app.util.RuntimeConfigHelper
import com.dalveren.leego.js.core.engine.base.ICallback
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Native functions exposed to the JS engine; [opcode] selects which one an instance serves.
 */
class NativeJsBridge(@JvmField val opcode: Int) : ICallback {

    /**
     * Runs the branch for this instance's opcode and returns that branch's result, so the return
     * type depends on the opcode. When the argument check fails, most branches return null, but
     * opcodes 8 and 19 return "" and opcode 33 returns "". Numeric arguments are read as their
     * string form and parsed through Double, so "7" and "7.0" both give 7. Non-numeric text throws
     * NumberFormatException, and only opcode 32 catches exceptions.
     */
    override fun call(args: Array<Any?>): Any? {
        return when (opcode) {
            // Opcode 0 returns true exactly when DSLDataLoader reports an index other than -1 for
            // the "search_prefills" component.
            0 -> DSLDataLoader.indexOfComponent(
                "search_prefills"
            ) != -1
            // Opcode 1 needs one argument and returns null if the check fails.
            1 -> if (isInvalidArgs(
                    args,
                    1
                )
            ) {
                null
            } else "".run {
                // The "" receiver of run plays no part; the text comes from the first argument,
                // and a null argument becomes an empty string.
                getArrayParam(args)[0]?.let {
                    "$it"
                } ?: ""
            }.run {
                // The line is logged with a fixed "DataBindingJS,Error," prefix, and the branch
                // returns whatever the log call returns.
                Logger2.log("DataBindingJS,Error,$this")
            }
            2 -> if (isInvalidArgs(
                    args,
                    1
                )
            ) {
                null
            } else getArrayParam(args).run {
                (this[0]?.let {
                    "$it"
                } ?: "").let {
                    // Each call creates a new RuntimeException with a fixed message and sends it
                    // to the crash reporter, with the first argument's text (or "" for null) as
                    // the extra detail.
                    ShopeeApplication.get().component.crashReporter().report(
                        RuntimeException("DD JS Databinding item invalid"),
                        it
                    )
                }
            }
            // Opcode 3 takes a string and a JSON text and passes both to DSLDataLoader.saveCache,
            // the object first and the string second.
            3 -> if (isInvalidArgs(
                    args,
                    2
                )
            ) {
                null
            } else getArrayParam(args).run {
                (this[0]?.let {
                    "$it"
                } ?: "") to (this[1]?.let {
                    // The second argument is parsed as JSON object text. Malformed text throws
                    // JSONException, which is not caught, and a null argument becomes an empty
                    // object.
                    JSONObject("$it")
                } ?: JSONObject())
            }.let { (badge, json) ->
                DSLDataLoader.saveCache(json, badge)
            }
            4 -> if (isInvalidArgs(
                    args,
                    1
                )
            ) {
                null
            } else getArrayParam(args).run {
                "${this[0]}"
            }.toDouble().toInt().run {
                DailyDiscoveryLoader.lastItems.let {
                    // The containsKey guard makes removing an absent key a no-op. Either way the
                    // lambda ends in an if without else, so the branch yields Unit.
                    if (it.containsKey(this)) {
                        it.remove(this)
                    }
                }
            }
            5 -> if (isInvalidArgs(
                    args,
                    2
                )
            ) {
                null
            } else getArrayParam(args).run {
                when {
                    // A null second argument stores an empty object, so a later opcode 6 lookup
                    // for that id returns {} rather than null.
                    this[1] == null -> {
                        "${this[0]}".toDouble().toInt() to JSONObject()
                    }
                    else -> {
                        "${this[0]}".toDouble().toInt() to JSONObject("${this[1]}")
                    }
                }
            }.let { (itemId, json) ->
                DailyDiscoveryLoader.lastItems.put(itemId, json)
                // Returns Unit explicitly, so the caller gets no value back from the put.
                Unit
            }
            6 -> {
                if (isInvalidArgs(
                        args,
                        1
                    )
                ) {
                    null
                } else getArrayParam(args).run {
                    "${this[0]}".toDouble().toInt()
                }.run {
                    DailyDiscoveryLoader.lastItems.let {
                        // Opcode 6 returns null when the id was never stored or was removed by
                        // opcode 4. Otherwise the stored value's text is parsed into a Gson
                        // object.
                        if (it.containsKey(this)) it[this] else null
                    }
                }?.run {
                    // Works on toString(), so the stored value only needs to print as JSON object
                    // text. Other text makes asJsonObject throw.
                    JsonParser.parseString(this.toString()).asJsonObject
                }
            }
            7 -> {
                // Opcode 7 takes no arguments and reads the cached "daily_discover" component
                // data.
                DailyDiscoveryLoader.instance.let {
                    val res =
                        DSLDataLoader.getComponentData("daily_discover")?.optJSONObject(
                            "endpoint5"
                        )?.optJSONObject(
                            "data"
                        )
                    // A missing level of the endpoint5 → data → data path, or a missing first
                    // element, falls back to an empty object. The first element is taken as-is.
                    res?.optJSONArray("data")?.optJSONObject(0)
                }.let {
                    // Any null along the lookup path yields an empty object, so JS always gets an
                    // object back.
                    it ?: JSONObject()
                }.run {
                    JsonParser.parseString(this.toString()).asJsonObject
                }
            }
            // Opcode 8 accepts a String or null as the first argument. Any other type makes the
            // cast throw, and null is handed to generateFullUrl as is.
            8 -> if (isInvalidArgs(args, 1)) "" else getArrayParam(args).run {
                this[0] as String?
            }.run {
                MappingRules.generateFullUrl(this)
            }.run {
                // The mapped URL is returned under the "data" key.
                JSONObject().apply { put("data", this) }.run {
                    JsonParser.parseString(this.toString()).asJsonObject
                }
            }
            // Opcode 9 needs no arguments and always returns all five keys lat, lng, city,
            // district and userid, using "" for unknown values.
            9 -> JSONObject().apply {
                // Coordinates go out as strings, so JS sees "0.0" rather than 0 for a zero value.
                put("lat", LocationCache.location?.latitude?.toString() ?: "")
                put("lng", LocationCache.location?.longitude?.toString() ?: "")
                // The last two entries of LocationCache.pendingCallbacks become city and district.
                // With entries [a, b, c], city is b and district is c; with only [c], city is ""
                // and district is c; with none, both are "".
                LocationCache.pendingCallbacks.let { callbacks ->
                    (if (callbacks.size >= 2) callbacks[callbacks.size - 2] else "") to (if (callbacks.isNotEmpty()) callbacks[callbacks.size - 1] else "")
                }.let { (city, district) ->
                    put("city", city)
                    put("district", district)
                }
                // The user id is sent only for a logged-in user; a missing user info or a
                // logged-out session gives "".
                ShopeeApplication.get().component.userInfo().let { info ->
                    put("userid", if (info != null && info.isLoggedIn) "${info.userId}" else "")
                }
            }.run { JsonParser.parseString(this.toString()).asJsonObject }
            // Opcode 10 builds one discovery item from a single JSON argument.
            10 -> if (isInvalidArgs(
                    args,
                    1
                )
            ) {
                null
            } else getArrayParam(
                args
            ).run {
                // A null argument gives an empty object, and non-JSON text throws JSONException.
                this[0]?.let { JSONObject("$it") } ?: JSONObject()
            }.run {
                // DailyDiscoveryBuilder.build produces the item, and its text is parsed into a
                // Gson object.
                DailyDiscoveryBuilder.build(this)
            }.run {
                JsonParser.parseString(this.toString()).asJsonObject
            }
            // Opcode 11 needs four arguments: three JSON object texts at positions 0, 1 and 3, and
            // a string at position 2. Each null argument becomes an empty object or "".
            11 -> if (isInvalidArgs(args, 4)) null else getArrayParam(
                args
            ).run {
                DailyDiscoveryBuilder.buildWithArgs(
                    this[0]?.let { JSONObject("$it") } ?: JSONObject(),
                    this[1]?.let { JSONObject("$it") } ?: JSONObject(),
                    this[2]?.let { "$it" } ?: "",
                    this[3]?.let { JSONObject("$it") } ?: JSONObject()
                )
            }.let {
                // A null result from buildWithArgs becomes an empty object, so the branch returns
                // {} rather than null.
                it ?: JSONObject()
            }.run {
                JsonParser.parseString(this.toString()).asJsonObject
            }
            // Opcode 12 turns a raw item (argument 0) of the type named in argument 1 into a
            // "dd_collection_item" card with the "waterfall" flag set to 1. A known type whose
            // required fields are missing, and any unknown type, gives itemObj null and an empty
            // object at the end.
            12 -> if (isInvalidArgs(args, 2)) null else getArrayParam(
                args
            ).run {
                (this[0]?.let { JSONObject("$it") } ?: JSONObject()) to (this[1]?.let { "$it" } ?: "")
            }.let { (itemData, itemType) ->
                val styles = DiscoveryTextStyles
                // A collection item needs a positive "sold" count. For example, sold 0 or a
                // missing "sold" key gives null.
                val itemObj = if (itemType == "collection") {
                    val sold = itemData.optLong("sold", 0)
                    if (sold <= 0) null else {
                        JSONObject().apply {
                            put("type", "dd_collection_item")
                            put("waterfall", 1)
                            // The card style comes from buildCardStyle(true) for the collection
                            // and knode types and from buildCardStyle(false) for the others. The
                            // product, label, button and isFeaturedCollection keys are added to
                            // that style object.
                            val prodObj = styles.buildCardStyle(true).apply {
                                put(
                                    "product",
                                    JSONObject().apply {
                                        // Falls back to the page template image when the item has no image
                                        val imgUrl = (itemData.optJSONArray("images")?.optString(0) ?: "")
                                            .run {
                                                // The first image is used when present; an empty
                                                // first image or a missing images array falls back
                                                // to "page_template_image".
                                                if (this.isEmpty()) itemData.optString(
                                                    "page_template_image"
                                                ) ?: "" else this
                                            }
                                        put("imgUrl", MappingRules.generateFullUrl(imgUrl))
                                        put("title", itemData.optString("name", ""))
                                        if (sold > 0) {
                                            put("soldText", styles.buildSoldLabel(sold))
                                        }
                                        // The collection id is read with optLong, so a missing
                                        // "collectionid" produces collectionId=0 in the link.
                                        put(
                                            "actionUrl",
                                            "rn/@shopee-rn/dl-pages/AUTO_COLLECTION_PAGE" +
                                                "?collectionId=" +
                                                itemData.optLong("collectionid")
                                        )
                                    }
                                )
                                put(
                                    "label",
                                    styles.buildOrangeTextLabel(
                                        DynamicResourceUtils.getString(
                                            "label_featured_collections",
                                            R.string.label_featured_collections
                                        )
                                    )
                                )
                                put(
                                    "button",
                                    styles.buildCapitalizedText(
                                        DynamicResourceUtils.getString(
                                            "sp_label_top_product_explore",
                                            R.string.sp_label_top_product_explore
                                        )
                                    )
                                )
                                // The flag is the string "true", not a boolean; the other types
                                // write "true" or "false" the same way.
                                put("isFeaturedCollection", "true")
                            }
                            put("data", prodObj)
                        }
                    }
                } else if (itemType == "knode") {
                    // A knode item needs a positive count, a non-empty name and at least one
                    // image; if any of these is missing, the result is null.
                    val count = itemData.optLong("count", 0)
                    val name = itemData.optString("name", "")
                    val hasImages = (itemData.optJSONArray("images")?.length() ?: 0) > 0
                    if (!(count > 0 && name.isNotEmpty() && hasImages)) null else {
                        JSONObject().apply {
                            put("type", "dd_collection_item")
                            put("waterfall", 1)
                            put(
                                "data",
                                styles.buildCardStyle(true).apply {
                                    put(
                                        "product",
                                        JSONObject().apply {
                                            val imgUrl = itemData.optJSONArray("images")
                                                ?.optString(0)
                                                ?: ""
                                            put("imgUrl", MappingRules.generateFullUrl(imgUrl))
                                            put("title", itemData.optString("name") ?: "")
                                            if (count > 0) {
                                                put("soldText", styles.buildSoldLabel(count))
                                            }
                                            // The knode id is URL-encoded as UTF-8, so an id such
                                            // as "a b&c" goes into the link as "a+b%26c".
                                            put(
                                                "actionUrl",
                                                "rn/@shopee-rn/recommendation/KNODE_COLLECTION" +
                                                    "?knodeid=" + URLEncoder.encode(
                                                    itemData.optString("knodeid"),
                                                    "UTF-8"
                                                ) + "&bundle=knode_item_dd"
                                            )
                                        }
                                    )
                                    put(
                                        "label",
                                        styles.buildOrangeTextLabel(
                                            DynamicResourceUtils.getString(
                                                "label_featured_collections",
                                                R.string.label_featured_collections
                                            )
                                        )
                                    )
                                    put(
                                        "button",
                                        styles.buildCapitalizedText(
                                            DynamicResourceUtils.getString(
                                                "sp_label_top_product_explore",
                                                R.string.sp_label_top_product_explore
                                            )
                                        )
                                    )
                                    put("isFeaturedCollection", "true")
                                }
                            )
                        }
                    }
                } else if (itemType == "top_product") {
                    // A top_product item needs at least one image and a positive count.
                    val hasImages = (itemData.optJSONArray("images")?.length() ?: 0) > 0
                    val count = itemData.optLong("count", 0)
                    if (!(hasImages && count > 0)) null else {
                        JSONObject().apply {
                            put("type", "dd_collection_item")
                            put("waterfall", 1)
                            put(
                                "data",
                                styles.buildCardStyle(false).apply {
                                    put(
                                        "product",
                                        JSONObject().apply {
                                            val imgUrl = itemData.optJSONArray("images")
                                                ?.optString(0)
                                                ?: ""
                                            put("imgUrl", MappingRules.generateFullUrl(imgUrl))
                                            put("title", itemData.optString("name") ?: "")
                                            if (count > 0) {
                                                // The count is formatted compactly and placed after
                                                // the monthly-sales label with ": " between them,
                                                // giving "<label>: <compact count>".
                                                put(
                                                    "soldText",
                                                    CompactFormatter.instance.formatCompact(count.run {
                                                        AmountInput().apply {
                                                            amount = count.toDouble()
                                                        }
                                                    }).run {
                                                        DynamicResourceUtils.getString(
                                                            "sp_label_monthly_sales",
                                                            R.string.sp_label_monthly_sales
                                                        ) + ": " + this
                                                    }
                                                )
                                            }
                                            // The "label" value is appended to the link without
                                            // URL encoding; a missing "label" gives an empty
                                            // intentionId.
                                            put(
                                                "actionUrl",
                                                "rn/@shopee-rn/recommendation/DAILY_DISCOVER_TOP_PRODUCTS" +
                                                    "?intentionId=" + itemData.optString("label", "")
                                            )
                                        }
                                    )
                                    put(
                                        "label",
                                        styles.buildOrangeTextLabel(
                                            DynamicResourceUtils.getString(
                                                "title_top_products",
                                                R.string.title_top_products
                                            )
                                        )
                                    )
                                    put(
                                        "button",
                                        styles.buildCapitalizedText(
                                            DynamicResourceUtils.getString(
                                                "sp_label_top_product_explore",
                                                R.string.sp_label_top_product_explore
                                            )
                                        )
                                    )
                                    put("isFeaturedCollection", "false")
                                }
                            )
                        }
                    }
                } else if (itemType == "l2cat") {
                    // An l2cat item needs a positive count and a non-null "image" entry.
                    val count = itemData.optLong("count", 0)
                    if (!(count > 0 && itemData.opt("image") != null)) null else {
                        JSONObject().apply {
                            put("type", "dd_collection_item")
                            put("waterfall", 1)
                            put(
                                "data",
                                styles.buildCardStyle(false).apply {
                                    put(
                                        "product",
                                        JSONObject().apply {
                                            // Unlike the earlier types, the image comes from a
                                            // single "image" string and the title from
                                            // "display_name".
                                            val imgUrl = itemData.optString("image", "")
                                            put("imgUrl", MappingRules.generateFullUrl(imgUrl))
                                            val name = itemData.optString("display_name") ?: ""
                                            put("title", name)
                                            val count = itemData.optInt("count", 0)
                                            if (count > 0) {
                                                put("soldText", styles.buildNewLabel(count))
                                            }
                                            // The display name is URL-encoded, so a category id 5
                                            // with the name "Home & Living" links with
                                            // catId=5&name=Home+%26+Living.
                                            put(
                                                "actionUrl",
                                                "rn/RECOMMEND_DAILY_DISCOVER_NEW_ARRIVALS_CATEGORY" +
                                                    "?catId=" + itemData.optLong("catid") +
                                                    "&name=" + URLEncoder.encode(name, "UTF-8")
                                            )
                                        }
                                    )
                                    put(
                                        "label",
                                        styles.buildOrangeTextLabel(
                                            DynamicResourceUtils.getString(
                                                "sp_title_new_arrivals",
                                                R.string.sp_title_new_arrivals
                                            )
                                        )
                                    )
                                    put(
                                        "button",
                                        styles.buildCapitalizedText(
                                            DynamicResourceUtils.getString(
                                                "sp_label_top_product_explore",
                                                R.string.sp_label_top_product_explore
                                            )
                                        )
                                    )
                                    put("isFeaturedCollection", "false")
                                }
                            )
                        }
                    }
                } else if (itemType != "shop") {
                    // Types other than the five handled here, including an empty type, give no
                    // item.
                    null
                } else {
                    // A shop item uses the same checks as l2cat but takes its title from "name"
                    // and its link id from "shopid".
                    val count = itemData.optLong("count", 0)
                    if (!(count > 0 && itemData.opt("image") != null)) null else {
                        JSONObject().apply {
                            put("type", "dd_collection_item")
                            put("waterfall", 1)
                            put(
                                "data",
                                styles.buildCardStyle(false).apply {
                                    put(
                                        "product",
                                        JSONObject().apply {
                                            val imgUrl = itemData.optString("image", "")
                                            put("imgUrl", MappingRules.generateFullUrl(imgUrl))
                                            val name = itemData.optString("name") ?: ""
                                            put("title", name)
                                            val count = itemData.optInt("count", 0)
                                            if (count > 0) {
                                                put("soldText", styles.buildNewLabel(count))
                                            }
                                            put(
                                                "actionUrl",
                                                "rn/RECOMMEND_DAILY_DISCOVER_NEW_ARRIVALS_SHOP" +
                                                    "?shopId=" + itemData.optLong("shopid") +
                                                    "&name=" + URLEncoder.encode(name, "UTF-8")
                                            )
                                        }
                                    )
                                    put(
                                        "label",
                                        styles.buildOrangeTextLabel(
                                            DynamicResourceUtils.getString(
                                                "sp_title_new_arrivals",
                                                R.string.sp_title_new_arrivals
                                            )
                                        )
                                    )
                                    put(
                                        "button",
                                        styles.buildCapitalizedText(
                                            DynamicResourceUtils.getString(
                                                "sp_label_top_product_explore",
                                                R.string.sp_label_top_product_explore
                                            )
                                        )
                                    )
                                    put("isFeaturedCollection", "false")
                                }
                            )
                        }
                    }
                }
                // Tracking data is added only to a built item. Its "ubt" object wraps the track
                // payload with page, section, target type and impression settings.
                if (itemObj != null) {
                    (if (itemType == "top_product") {
                        // top_product items use the category track builder and all other types use
                        // the collection builder. The builder's result is cast to JSONObject, so
                        // any other result type throws.
                        CategoryTrackBuilderFunction(itemData)
                    } else {
                        CollectionTrackBuilderFunction(itemData)
                    })().let { it as JSONObject }.apply {
                        // The layout id, type and track id are read from DSLDataLoader at call
                        // time, so they reflect whatever layout it holds at that moment.
                        put("layout_id", DSLDataLoader.layoutId)
                        put("layout_type", DSLDataLoader.layoutType)
                        put("layout_track_id", DSLDataLoader.trackId)
                    }.run {
                        JSONObject().also { ret ->
                            ret.put("pageType", "home")
                            ret.put("pageSection", "daily_discover")
                            // top_product items are tracked as "cluster" and all other item types
                            // as "collection".
                            ret.put(
                                "targetType",
                                if (itemType == "top_product") "cluster" else "collection"
                            )
                            "".takeIf { it.isNotBlank() }?.let { ret.put("operation", it) }
                            ret.put("data", this)
                            // A minimum impression interval of 0 is sent inside impression_config.
                            ret.put(
                                "impression_config",
                                JSONObject().apply {
                                    put("minimum_impression_interval_time", 0)
                                }
                            )
                        }
                    }.let {
                        itemObj.put("ubt", it)
                    }
                }
                itemObj
            }.run {
                // A null item becomes an empty Gson object, so JS gets {} for a rejected or
                // unknown item.
                JsonParser.parseString((this ?: JSONObject()).toString()).asJsonObject
            }
            // Opcode 13 takes item JSON and a numeric position, and it returns the ads tracking
            // payload from HomeItemTracker under the "data" key.
            13 -> if (isInvalidArgs(args, 2)) null else getArrayParam(
                args
            ).run {
                (this[0]?.let { JSONObject("$it") } ?: JSONObject()) to "${this[1]}".toDouble().toInt()
            }.let { (itemData, position) ->
                HomeItemTracker.buildAdsPayload(itemData, position)
            }.run {
                JSONObject().apply { put("data", this@run) }.run {
                    JsonParser.parseString(this.toString()).asJsonObject
                }
            }
            // Opcode 14 returns the Wi-Fi connection state from AppUtils as a boolean, with no
            // arguments.
            14 -> AppUtils.isWifiConnected(ShopeeApplication.get())
            15 -> if (isInvalidArgs(args, 3)) null else getArrayParam(
                args
            ).run {
                // Three numbers are parsed. For example, arguments [1, 42.0, 7] become (true, 42,
                // 7), because any first value at or below 0 gives false.
                Triple(
                    "${this[0]}".toDouble().toInt() > 0,
                    "${this[1]}".toDouble().toLong(),
                    "${this[2]}".toDouble().toInt()
                )
            }.let { (isDA, publisher, itemId) ->
                DailyDiscoveryLoader.instance.getItemIndex(isDA, publisher, itemId)
            }
            // Opcode 16 reads the format info for the fixed code "ARS" and returns its symbol as
            // currencySymbol and its suffix as currencyCode under "data".
            16 -> BSCurrencyHelper.getFormatInfo("ARS").run {
                JSONObject().apply {
                    put("data", JSONObject().apply {
                        put("currencySymbol", symbol)
                        put("currencyCode", suffix)
                    })
                }
            }.run {
                JsonParser.parseString(this.toString()).asJsonObject
            }
            17 -> if (isInvalidArgs(args, 1)) null else getArrayParam(
                args
            ).run {
                "${this[0]}".toDouble().toLong()
            }.run {
                // Opcode 17 formats the first argument, parsed and truncated to a Long, with the
                // "ARS" format, passing true as the third argument.
                BSCurrencyHelper.formatLong(this, "ARS", true)
            }.run {
                JSONObject().apply { put("data", this@run) }.run {
                    JsonParser.parseString(this.toString()).asJsonObject
                }
            }
            18 -> if (isInvalidArgs(args, 1)) null else getArrayParam(
                args
            ).run {
                "${this[0]}".toDouble()
            }.run {
                // Opcode 18 wraps the parsed Double in an AmountInput and returns the
                // compact-formatted text under "data".
                CompactFormatter.instance.formatCompact(this.run {
                    AmountInput().apply {
                        amount = this@run
                    }
                })
            }.run {
                JSONObject().apply { put("data", this@run) }.run {
                    JsonParser.parseString(this.toString()).asJsonObject
                }
            }
            19 -> if (isInvalidArgs(args, 1)) "" else getArrayParam(
                args
            ).run {
                this[0]
            }.run {
                // Opcode 19 casts without a null check, so a null or non-string argument makes the
                // cast throw instead of reaching generateFullVideoUrl.
                this as String
            }.run {
                MappingRules.generateFullVideoUrl(this)
            }.run {
                JSONObject().apply { put("data", this@run) }.run {
                    JsonParser.parseString(this.toString()).asJsonObject
                }
            }
            // Opcodes 20 and 21 always return the fixed strings "AR" and "live".
            20 -> "AR"
            21 -> "live"
            // Opcode 22 returns the current time string from TimeHelper.
            22 -> TimeHelper.currentTimeString()
            // Opcode 23 returns the language from the device store, or "" when there is no store.
            23 -> ShopeeApplication.get()?.component?.deviceStore().let { store ->
                if (store != null) store.getLanguage() else ""
            }
            // Opcode 24 returns the latest item from DailyDiscoveryLoader as a Gson object, or {}
            // when there is none.
            24 -> DailyDiscoveryLoader.instance.getLatestItem().run {
                this ?: JSONObject()
            }.run {
                JsonParser.parseString(this.toString()).asJsonObject
            }
            // Opcode 25 takes a timestamp in seconds and returns the number of whole years elapsed
            // since then, by local calendar dates.
            25 -> if (isInvalidArgs(args, 1)) null else "${JsBridge.getArrayParam(args)[0]}".toDouble().toLong().let {
                if (it <= 0) {
                    // A zero or negative timestamp returns the marker -1000 instead of an age.
                    return@let -1000
                }
                val original = Calendar.getInstance().apply {
                    // The argument is in seconds, so it is multiplied by 1000 to get the
                    // milliseconds Date expects.
                    time = Date(it * 1000)
                }
                val now = Calendar.getInstance().apply {
                    time = Date(System.currentTimeMillis())
                }
                // The raw year difference counts one year too many until the anniversary has
                // passed. For example, with a year difference of 30 and an anniversary later this
                // year, the result is 29.
                val yearDiff = now[Calendar.YEAR] - original[Calendar.YEAR]
                // Moving the original month and day into the current year lets a single after()
                // check decide whether the anniversary is still ahead. The time of day from the
                // timestamp is kept, so on the anniversary day itself the comparison also depends
                // on the hour.
                original.set(
                    now[Calendar.YEAR],
                    original[Calendar.MONTH],
                    original[Calendar.DAY_OF_MONTH]
                )
                // One year less while this year's birthday is still ahead
                if (original.after(now)) yearDiff - 1 else yearDiff
            }
            // Opcode 26 takes a timestamp and a date pattern and returns the formatted date under
            // "data".
            26 -> if (isInvalidArgs(args, 2)) null else getArrayParam(
                args
            ).run {
                "${this[0]}".toDouble().toLong() to (this[1]?.let { "$it" } ?: "")
            }.let {
                ShopeeApplication.get().component.deviceStore().getLanguage().run {
                    java.util.Locale(this)
                }.run {
                    // The pattern is the second argument and the locale is built from the device
                    // language. An invalid pattern throws here, outside the try block below.
                    java.text.SimpleDateFormat(it.second, this)
                }.run {
                    try {
                        // Unlike opcode 25, the timestamp is used directly as milliseconds. Any
                        // exception during formatting yields "".
                        this.format(java.util.Date(it.first))
                    } catch (ignored: java.lang.Exception) {
                        ""
                    }
                }.run {
                    JSONObject().apply { put("data", this@run) }.run {
                        JsonParser.parseString(this.toString()).asJsonObject
                    }
                }
            }
            27 -> if (isInvalidArgs(args, 1)) null else getArrayParam(
                args
            ).run {
                "${this[0]}".toDouble()
            }.run {
                // On a device where isChineseDevice() is true, the score is inverted and scaled
                // down. For example, 73.4 gives (100 − 73.4) = 26.6, which rounds to 27, and
                // integer division by 10 gives 2. On other devices it gives 73.
                if (isChineseDevice()) (100 - this).roundToInt() / 10 else this.roundToInt()
            }
            28 -> if (isInvalidArgs(args, 1)) null else getArrayParam(
                args
            ).run {
                "${this[0]}".toDouble().toLong()
            }.let { id ->
                RuntimeConfigHelper.getUrl("middle-page").run {
                    // With id 123, the result is the "middle-page" URL followed by
                    // ?id=123&type=live#dd_card.
                    this + "?" + "id" + "=" + id + "&" + "type" + "=" + "live" + "#dd_card"
                }
            }.run {
                JSONObject().apply { put("data", this@run) }.run {
                    JsonParser.parseString(this.toString()).asJsonObject
                }
            }
            29 -> {
                DynamicResourceUtils.getString(
                    "sp_label_daily_discover",
                    R.string.sp_label_daily_discover
                ).run {
                    // The label is upper-cased using the default locale, so the result depends on
                    // the device locale.
                    this.uppercase(Locale.getDefault())
                }.run {
                    JSONObject().apply { put("data", this@run) }.run {
                        JsonParser.parseString(this.toString()).asJsonObject
                    }
                }
            }
            30 -> {
                if (isInvalidArgs(
                        args,
                        1
                    )
                ) {
                    null
                } else getArrayParam(args).run {
                    "${this[0]}".toDouble()
                }.run {
                    // Opcode 30 formats the parsed Double with CompactFormatter.formatDefault and
                    // returns it under "data".
                    CompactFormatter.instance.formatDefault(this)
                }.run {
                    JSONObject().apply { put("data", this@run) }.run {
                        JsonParser.parseString(this.toString()).asJsonObject
                    }
                }
            }
            31 -> {
                // Opcode 31 collects the user id, the two values from fetchCookieIdAndIv (index 0
                // becomes sessionId and index 1 becomes token), the device fingerprint and the AB
                // test signature. Missing strings become "".
                ShopeeApplication.get().component.userInfo().userId.let { uid ->
                    AdsTrackerHelper.fetchCookieIdAndIv().let { ret ->
                        arrayOf(
                            uid,
                            ret[0] ?: "",
                            ShopeeApplication.get().component.deviceStore().fingerprint ?: "",
                            ret[1] ?: "",
                            ShopeeApplication.get().component.getABTestManager().getSignature() ?: ""
                        )
                    }
                }.let { (userId, sessionId, deviceId, token, feAbSign) ->
                    JSONObject().apply {
                        put("userId", userId)
                        put("sessionId", sessionId)
                        put("deviceId", deviceId)
                        put("token", token)
                        put("feAbSign", feAbSign)
                    }
                }.run {
                    JsonParser.parseString(this.toString()).asJsonObject
                }
            }
            32 -> {
                try {
                    // Opcode 32 skips the argument count check. The first argument names a string
                    // resource, and every later argument becomes a format parameter. For example,
                    // ["label_x", 5, "a"] gives ref "label_x" and two params. The resource id is
                    // looked up by name in the app package, and getIdentifier returns 0 for an
                    // unknown name.
                    getArrayParam(
                        args
                    ).let {
                        (it[0]?.toString() ?: "") to ArrayList<String>().apply {
                            // Index 0 is skipped because it holds the resource name rather than a
                            // format parameter.
                            for (arg in it.indices) {
                                if (arg > 0) {
                                    add(it[arg]?.toString() ?: "")
                                }
                            }
                        }
                    }.let { (ref, params) ->
                        DynamicResourceUtils.getFormattedString(
                            ref,
                            ShopeeApplication.get().resources.getIdentifier(
                                ref,
                                "string",
                                ShopeeApplication.get().packageName
                            ), *params.toTypedArray()
                        )
                    }.run {
                        JsonParser.parseString(JSONObject().apply {
                            put(
                                "data",
                                this@run
                            )
                        }.toString()).asJsonObject
                    }
                } catch (ignored: java.lang.Exception) {
                    // Any exception, including a missing first argument or a formatting error,
                    // yields an empty Gson object rather than propagating.
                    JsonObject()
                }
            }
            33 -> {
                if (isInvalidArgs(
                        args,
                        1
                    )
                ) {
                    ""
                } else getArrayParam(args).run {
                    // Opcode 33 requires a non-null string: a null first argument throws at !!,
                    // and a non-string throws at the cast.
                    this[0]!! as String
                }.run {
                    ShopeeApplication.get().component.getABTestManager().getConfigValue2(this)
                }.run {
                    JsonObject().apply {
                        // The config value is added straight to a Gson object under "data", with
                        // no org.json step.
                        addProperty("data", this@run)
                    }
                }
            }
            34 -> {
                // Opcode 34 reads following_batch_prefetch_pos from the endpoint3 data, using 3
                // when the data is absent or the key is missing.
                DailyDiscoveryLoader.instance.getEndpoint3Data()?.optInt(
                    "following_batch_prefetch_pos",
                    3
                ) ?: 3
            }
            else -> {
                // An instance created with an opcode outside 0 to 34 throws NullPointerException
                // on every call.
                throw NullPointerException()
            }
        }
    }

    /**
     * Each field binds one opcode to a shared instance. What a field does is set entirely by that
     * opcode's branch in call, not by the field's name.
     */
    companion object {
        @JvmField val hasSearchPrefills = NativeJsBridge(0)
        @JvmField val logDataBindingError = NativeJsBridge(1)
        @JvmField val reportInvalidDataBindingItem = NativeJsBridge(2)
        @JvmField val saveNativeRet = NativeJsBridge(3)
        @JvmField val removeCachedItem = NativeJsBridge(4)
        @JvmField val putCachedItem = NativeJsBridge(5)
        @JvmField val getCachedItem = NativeJsBridge(6)
        @JvmField val getDailyDiscoverFirstItem = NativeJsBridge(7)
        @JvmField val mapImageUrl = NativeJsBridge(8)
        @JvmField val getLocationInfo = NativeJsBridge(9)
        @JvmField val buildDiscoveryItem = NativeJsBridge(10)
        @JvmField val buildDiscoveryItemWithArgs = NativeJsBridge(11)
        @JvmField val buildCollectionItem = NativeJsBridge(12)
        @JvmField val buildTrackingData = NativeJsBridge(13)
        @JvmField val getTcpInfo = NativeJsBridge(14)
        @JvmField val getEngineValue = NativeJsBridge(15)
        @JvmField val getCurrencyInfo = NativeJsBridge(16)
        @JvmField val formatCurrency = NativeJsBridge(17)
        @JvmField val formatNumber = NativeJsBridge(18)
        @JvmField val mapImageUrlVariant = NativeJsBridge(19)
        @JvmField val getRegionCode = NativeJsBridge(20)
        @JvmField val getLiveType = NativeJsBridge(21)
        @JvmField val getDeviceId = NativeJsBridge(22)
        @JvmField val getDeviceToken = NativeJsBridge(23)
        @JvmField val getDailyDiscoverData = NativeJsBridge(24)
        @JvmField val calculateAge = NativeJsBridge(25)
        @JvmField val formatDate = NativeJsBridge(26)
        @JvmField val getPercentScore = NativeJsBridge(27)
        @JvmField val getMiddlePageUrl = NativeJsBridge(28)
        @JvmField val getDailyDiscoverLabel = NativeJsBridge(29)
        @JvmField val formatMoney = NativeJsBridge(30)
        @JvmField val getSessionInfo = NativeJsBridge(31)
        @JvmField val getFormattedString = NativeJsBridge(32)
        @JvmField val getFeAbValue = NativeJsBridge(33)
        @JvmField val getFollowingPrefetchPos = NativeJsBridge(34)
    }
}
