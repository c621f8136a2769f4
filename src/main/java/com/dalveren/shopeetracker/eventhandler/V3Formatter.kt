/*
 * Converts a v3 JSON payload into a UbtEvent by reading fields and copying them onto an
 * EventBuilder. source and timestamp come from the top level, and everything else comes from the
 * "info" object. Missing values become empty strings, 0 or null. When info is absent or not an
 * object, every info field takes its default.
 */
package com.dalveren.shopeetracker.eventhandler

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.ubt.model.EventBuilder
import com.dalveren.ubt.model.UbtEvent

object V3Formatter {

  /**
   * Parses actionData with GsonUtils and passes the result to the JsonObject overload.
   */
  fun handle(userAction: UserAction): UbtEvent {
    val json = GsonUtils.fromString(userAction.actionData)

    return handle(json)
  }

  fun handle(json: JsonObject): UbtEvent {
    // A missing info member makes get return null, which also fails the is-check, so both cases
    // give null.
    val info: JsonObject? = if (json.get("info") is JsonObject) {
      json.get("info") as JsonObject
    } else {
      null
    }

    // The ?. chain only guards against absent members. An empty operation here makes
    // EventLogger.logUserBehaviorModelInternal drop the resulting event.
    val operation = info?.get("operation")?.asString ?: ""
    val pageSection =
      info?.get("page_type")?.asString ?: "" // 新v3版本以下四个字段需要反过来，否则回数错误
    val pageType = info?.get("page_section")?.asString ?: ""
    val targetType = info?.get("target_type")?.asString ?: ""

    // usage_id defaults to 0, while tracker_id, position_id, source and timestamp stay null when
    // absent.
    val usageId = info?.get("usage_id")?.asInt ?: 0
    val source = json.get("source")?.asString
    val trackerId = info?.get("tracker_id")?.asLong
    val positionId = info?.get("position_id")?.asString

    val timestamp = json.get("timestamp")?.asLong
    val targetTypeExt = info?.get("target_type_ext")?.asString

    // 處理2層數據
    val data = mutableMapOf<String, Any>()
    // Copies one level of keys, and the values stay Gson JsonElements. For example, data
    // {"a":1,"b":{"c":2}} gives keys a and b, with b still a JsonObject.
    if (info?.get("data") is JsonObject) {
      val element = info.get("data")
      val set = element.asJsonObject.keySet()
      set.forEach { item ->
        data[item] = element.asJsonObject.get(item)
      }
    }

    // Unlike targetPropertyExt below, this map is empty rather than null when the member is
    // missing.
    val targetProperty = mutableMapOf<String, Any>()
    if (info?.get("target_property") is JsonObject) {
      val element = info.get("target_property")
      val set = element.asJsonObject.keySet()
      set.forEach { item ->
        targetProperty[item] = element.asJsonObject.get(item)
      }
    }

    // Stays null unless "target_property_ext" is a JSON object
    var targetPropertyExt: MutableMap<String, Any>? = null
    if (info?.get("target_property_ext") is JsonObject) {
      val extMap = mutableMapOf<String, Any>()
      val element = info.get("target_property_ext")
      val set = element.asJsonObject.keySet()
      set.forEach { item ->
        extMap[item] = element.asJsonObject.get(item)
      }
      targetPropertyExt = extMap
    }

    val ubtEventBuilder = EventBuilder()
    ubtEventBuilder.operation = operation
    ubtEventBuilder.pageType = pageType
    ubtEventBuilder.pageSection = pageSection
    ubtEventBuilder.targetType = targetType
    ubtEventBuilder.data = data
    ubtEventBuilder.usageId = usageId
    ubtEventBuilder.platformImplementation = source
    ubtEventBuilder.trackerId = trackerId
    ubtEventBuilder.positionId = positionId

    ubtEventBuilder.targetProperty = targetProperty
    ubtEventBuilder.eventTimestamp = timestamp

    ubtEventBuilder.targetTypeExt = targetTypeExt
    ubtEventBuilder.targetPropertyExt = targetPropertyExt

    val ubtEvent = UbtEvent(ubtEventBuilder)
    return ubtEvent
  }
}
