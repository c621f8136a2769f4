/*
 * Turns home-page tracking payloads into logged events. trackClick, trackViewedObjects and
 * trackOperation take JSON carrying pageType, targetType, pageSection and data, and first stamp
 * layout identifiers into data through addLayoutParams. Payloads with a pub_data object go to the
 * realtime tracker as an EventDataSource carrying pub_id and pub_context_id. The rest become
 * Info-built TrackingEvents, which sendClickEvent, sendImpressionEvent or sendActionEvent log
 * through UserActionV3. Those three track methods catch and log exceptions, so a malformed payload
 * produces no event instead of throwing to the caller.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.web.WebRegister
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.model.EventDataSource
import org.json.JSONArray
import org.json.JSONObject

object NativeHomeTracker {

    /** 组件点击 */
    fun trackClick(clickDataStr: String) {
        try {
            // Empty input returns before parsing. Any other string that is not a JSON object makes
            // the JSONObject constructor throw, the catch logs it, and no event is sent.
            if (clickDataStr.isEmpty()) {
                return
            }

            val clickData = JSONObject(clickDataStr)
            // Runs before any field is read, so the layout fields are already in the nested data
            // that both branches below use.
            addLayoutParams(clickData)
            val pageType: String = clickData.optString("pageType")
            val targetType: String = clickData.optString("targetType")
            val pageSection: String = clickData.optString("pageSection")
            val dataStr: String? = clickData.optJSONObject("data")?.toString()
            // A missing "data" falls back to BiTracker.EMPTY_DATA, not to an empty object as in
            // trackOperation.
            val data = dataStr?.let { WebRegister.fromJson(it, JsonObject::class.java) } ?: BiTracker.EMPTY_DATA
            // A pub_data object routes the click to the realtime tracker, with pub_id and
            // pub_context_id defaulting to empty. The data object is sent as a map, or an empty
            // map when data is absent; without pub_data, the UserActionV3 path below is used.
            if (clickData.optJSONObject("pub_data") != null) {
                clickData.optJSONObject("pub_data")?.let {
                    val pub_id = it.optString("pub_id", "")
                    val pub_context_id = it.optString("pub_context_id", "")
                    val payload = (clickData.optJSONObject("data") ?: JSONObject()).toString()
                    val jsonObject = WebRegister.fromJson(payload, Map::class.java) as Map<String, Any>
                    val eventDataSource = EventDataSource(
                        "click",
                        pageType,
                        pageSection,
                        targetType,
                        jsonObject,
                        pub_id,
                        pub_context_id,
                        null,
                        null,
                        null
                    )
                    TrackerFactory.getRealtimeTracker().trackDataSource(eventDataSource)
                }
            } else {
                // No schemaId is passed here, so sendClickEvent's empty default applies.
                sendClickEvent(targetType, pageSection, pageType = pageType, targetData = data)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Sets the shared Info fields on one builder, wraps them with targetData in a click
     * TrackingEvent and logs it. No argument is checked, so empty strings are sent as they are.
     */
    fun sendClickEvent(
        targetType: String,
        pageSection: String = "",
        schemaId: String = "",
        pageType: String,
        targetData: JsonObject = JsonObject(),
    ) {
        val builder = Info.InfoBuilder.builder()
            .withPageType(pageType)
            .withPageSection(pageSection)
            .withTargetType(targetType)
            .withSchemaId(schemaId)
        val event = TrackingEvent(Info.click(builder, targetData))
        UserActionV3.create(event).log()
    }

    /** 曝光 */
    fun sendImpressionEvent(
        targetType: String = "",
        pageSection: String = "",
        pageType: String,
        schemaId: String = "",
        data: List<JsonObject>?,
    ) {
        // A null or empty list logs nothing, and every JsonObject in a non-empty list goes into
        // one impression event.
        if (data.isNullOrEmpty()) {
            return
        }
        val builder = Info.InfoBuilder.builder()
            .withPageType(pageType)
            .withPageSection(pageSection)
            .withTargetType(targetType)
            .withSchemaId(schemaId)
        val event = TrackingEvent(Info.impression(builder, data))
        UserActionV3.create(event).log()
    }

    /** 可见曝光 */
    fun trackViewedObjects(data: JSONObject?) {
        if (data == null) {
            return
        }
        try {
            addLayoutParams(data)
            val pageType: String = data.optString("pageType")
            val targetType: String = data.optString("targetType")
            val pageSection: String = data.optString("pageSection")
            // When viewed_objects is present, only its first element is reported, so
            // {"viewed_objects":[{"id":1},{"id":2}]} yields {"id":1}. An empty array yields an
            // empty object, and a viewed_objects value that is not an array yields null, which
            // becomes an empty object below. Without the key, the whole data object is reported.
            val dataStr: JsonObject? = data.optJSONObject("data")?.let {
                if (it.has("viewed_objects")) {
                    it.optJSONArray("viewed_objects")
                        ?.let { viewedObjects ->
                            if (viewedObjects.length() > 0) {
                                WebRegister.fromJson(viewedObjects.get(0).toString(), JsonObject::class.java)
                            } else {
                                JsonObject()
                            }
                        }
                } else {
                    WebRegister.fromJson(it.toString(), JsonObject::class.java)
                }
            }
            val _data: JsonObject = dataStr ?: JsonObject()
            val events: List<JsonObject> = listOf(_data)
            // Without pub_data, the single extracted object is sent through sendImpressionEvent
            // with the default empty schemaId.
            if (data.optJSONObject("pub_data") == null) {
                val info = Info.InfoBuilder.builder()
                    .withPageType(pageType)
                    .withTargetType(targetType)
                    .withPageSection(pageSection)
                sendImpressionEvent(
                    targetType,
                    pageSection,
                    pageType = pageType,
                    data = events
                )
            } else {
                data.optJSONObject("pub_data")?.let {
                    val pub_id = it.optString("pub_id", "")
                    val pub_context_id = it.optString("pub_context_id", "")
                    // The realtime path does not unwrap: the whole data object becomes the only
                    // entry of viewed_objects. Data that already holds viewed_objects therefore
                    // ends up nested one level deeper.
                    val payload = JSONObject().put(
                        "viewed_objects",
                        JSONArray().put(
                            data.optJSONObject("data") ?: JSONObject()
                        )
                    )
                    val jsonObject: Map<String, Any> =
                        WebRegister.fromJson(payload.toString(), Map::class.java) as Map<String, Any>
                    TrackerFactory.getRealtimeTracker().trackDataSource(
                        EventDataSource(
                            "impression",
                            pageType,
                            pageSection,
                            targetType,
                            jsonObject,
                            pub_id,
                            pub_context_id,
                            null,
                            null,
                            null
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Unlike the click and impression senders, no schemaId is set on the builder, and actionName
     * is passed to Info.action together with the builder and targetData.
     */
    fun sendActionEvent(
        actionName: String,
        targetType: String,
        pageSection: String,
        pageType: String,
        targetData: JsonObject,
    ) {
        val builder = Info.InfoBuilder.builder()
            .withTargetType(targetType)
            .withPageSection(pageSection)
            .withPageType(pageType)
        val event = TrackingEvent(Info.action(actionName, builder, targetData))
        UserActionV3.create(event).log()
    }

    /** 通用埋点 */
    fun trackOperation(operation: JSONObject?) {
        if (operation == null) {
            return
        }

        try {
            addLayoutParams(operation)
            val pageType: String = operation.optString("pageType")
            val targetType: String = operation.optString("targetType")
            val pageSection: String = operation.optString("pageSection")
            // optString returns an empty string when operation is missing, and the action event is
            // still sent with that name.
            val actionName = operation.optString("operation")
            val dataStr: String? = operation.optJSONObject("data")?.toString()
            val data = dataStr?.let { WebRegister.fromJson(it, JsonObject::class.java) } ?: JsonObject()
            sendActionEvent(actionName, targetType, pageSection, pageType, data)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * 每个组件上报时添加这3个参数，用于定位每个组件的问题
     * @property layout_id : Int
     * @property layout_type : String
     * @property layout_track_id : String
     */
    fun addLayoutParams(data: JSONObject) {
        // Mutates the caller's nested object in place. isNull is true for a missing key or a JSON
        // null, so payloads without a non-null layout_type get these three added, and ones
        // already carrying it keep their values. Payloads without "data" are left untouched.
        data.optJSONObject("data")?.let {
            if (it.isNull("layout_type")) {
                it.put("layout_id", DSLDataLoader.layoutId)
                it.put("layout_type", DSLDataLoader.layoutType)
                it.put("layout_track_id", DSLDataLoader.trackId)
            }
        }
    }
}
