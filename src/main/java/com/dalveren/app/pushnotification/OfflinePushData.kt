/*
 * Turns a push payload, given either as a string map or as a JSON string, into a mutable
 * OfflinePushData record. Both parse entry points build a JSONObject and pass it to fillFromJson,
 * which writes fields into a fresh instance in a fixed order. Each stage catches its own exception
 * and hands it to the caller's logger, so a partly filled record is still returned. The "content"
 * key may hold a nested JSON string with the message text and image URLs, or nothing.
 */
package com.dalveren.app.pushnotification

import com.ixtefen.android.appkit.logging.Logger2
import org.json.JSONObject

/**
 * All fields are mutable and have defaults, so a record stays usable when keys are missing or
 * parsing stops early.
 */
data class OfflinePushData(
    var content: String = "",
    var parameter: String = "",
    var imageUrl: String? = null,
    var smallImageUrl: String? = null,
    var title: String = "",
    var apprl: String = "",
    var traceId: String = "",
    var sound: String = "",
    var avatarUrl: String? = null,
    var threadId: String = "",
    var notiId: String = "",
    var deleteRequest: Boolean = false,
    var chatCreateTime: Long? = 0,
    var pnType: Int = 0,
    var cTime: String = "",
    var customData: String? = ""
) {
    object JsonFields {
        const val CONTENT: String = "content"
        const val RAW_CONTENT: String = "content"

        const val PARAMETER: String = "parameter"
        const val IMAGE_URL: String = "imgid"
        const val SMALL_IMAGE_URL: String = "sm_img_id"
        const val AVATAR_URL: String = "pn_avatar_img_id"
        const val TITLE: String = "title"
        const val TRACE_ID: String = "trace_id"
        const val SOUND: String = "sound"
        const val CTIME: String = "ctime"
        const val CREATE_TIME_NANO: String = "create_time_nano"
        const val PN_TYPE: String = "pn_type"
        const val THREAD_ID: String = "thread_id"
        const val NOTI_ID: String = "noti_id"
        const val APPRL: String = "apprl"
        const val DELETE_REQUEST: String = "delete_request"
        const val CUSTOM_DATA = "custom_data"
    }

    companion object {
        /**
         * Parses a push message map into OfflinePushData. Errors are passed to [logger];
         * fields that could not be read keep their defaults.
         */
        @JvmStatic
        fun parseMap(
            data: Map<String, String>,
            emptyContent: String,
            logger: (Exception) -> Unit
        ): OfflinePushData {
            val pushUrl = JSONObject()
            val returnValue = OfflinePushData()

            try {
                // If a put fails partway, pushUrl keeps the keys added so far, and fillFromJson
                // still runs on them.
                for (key in data.keys) {
                    pushUrl.put(key, data[key])
                }
                Logger2.log("pushJSON $pushUrl")
            } catch (e: Exception) {
                logger.invoke(e)
            }

            try {
                fillFromJson(pushUrl, emptyContent, returnValue)
            } catch (e: Exception) {
                logger.invoke(e)
            }
            return returnValue
        }

        @JvmStatic
        fun parseString(
            data: String,
            emptyContent: String,
            logger: (Exception) -> Unit
        ): OfflinePushData {
            val returnValue = OfflinePushData()
            var json: JSONObject
            try {
                json = JSONObject(data)
            } catch (e: Exception) {
                // A malformed string falls back to an empty object, so the result gets content =
                // emptyContent, chatCreateTime = current time, cTime = "0" and defaults elsewhere.
                json = JSONObject()
                logger.invoke(e)
            }

            try {
                fillFromJson(json, emptyContent, returnValue)
            } catch (e: Exception) {
                logger.invoke(e)
            }
            return returnValue
        }

        fun fillFromJson(json: JSONObject, emptyContent: String, data: OfflinePushData) {
            // A non-empty content value is parsed as JSON. If it is not valid JSON, this throws
            // before any field is set, and the caller logs it with every field left at its
            // default.
            val contentObj =
                if (!json.has(JsonFields.CONTENT) || json.optString(JsonFields.CONTENT) == "") {
                    null
                } else JSONObject(json.getString(JsonFields.CONTENT))


            if (contentObj != null) {
                data.content =
                    if (contentObj.has(JsonFields.RAW_CONTENT)) contentObj.getString(
                        JsonFields.RAW_CONTENT
                    ) else emptyContent

                //If field exists, set it to data, else remain the existing value(since default is null)
                if (contentObj.has(JsonFields.IMAGE_URL)) {
                    data.imageUrl = contentObj.getString(JsonFields.IMAGE_URL)
                }
                if (contentObj.has(JsonFields.SMALL_IMAGE_URL)) {
                    data.smallImageUrl = contentObj.getString(JsonFields.SMALL_IMAGE_URL)
                }
                if (contentObj.has(JsonFields.AVATAR_URL)) {
                    data.avatarUrl = contentObj.getString(JsonFields.AVATAR_URL)
                }
            } else {
                // Only reached when content is absent or an empty string, so the result is
                // emptyContent or "". For example, {"content":""} gives "", not emptyContent.
                data.content =
                    if (json.has(JsonFields.CONTENT)) json.getString(JsonFields.CONTENT) else emptyContent
            }
            if (json.has(JsonFields.TITLE)) {
                data.title = json.getString(JsonFields.TITLE)
            }
            // Unlike title, which keeps its existing value, parameter and apprl are reset to ""
            // when their key is missing.
            data.parameter =
                if (json.has(JsonFields.PARAMETER))
                    json.getString(JsonFields.PARAMETER) else ""

            data.apprl =
                if (json.has(JsonFields.APPRL)) json.getString(JsonFields.APPRL) else ""

            data.traceId = json.optString(JsonFields.TRACE_ID)
            data.sound = json.optString(JsonFields.SOUND)
            // optInt gives 0 when the key is missing or not numeric, so cTime becomes "0". A
            // numeric string such as "42" becomes "42".
            data.cTime = json.optInt(JsonFields.CTIME).toString();

            data.chatCreateTime =
                if (json.has(JsonFields.CREATE_TIME_NANO))
                    // A non-numeric value throws here, which leaves pnType, threadId, notiId,
                    // deleteRequest and customData at their defaults.
                    json.getString(JsonFields.CREATE_TIME_NANO).toLong()
                else System.currentTimeMillis()

            data.pnType =
                if (json.has(JsonFields.PN_TYPE)) json.getInt(JsonFields.PN_TYPE) else 0

            data.threadId = json.optString(JsonFields.THREAD_ID)
            data.notiId = json.optString(JsonFields.NOTI_ID)
            // Gives false when the key is missing. The string "true" also counts as true.
            data.deleteRequest = json.optBoolean(JsonFields.DELETE_REQUEST)
            data.customData = json.optString(JsonFields.CUSTOM_DATA)
        }
    }
}
