/*
 * Holds the fields of one tracking event, filled through a mutable Builder whose setters each
 * assign one field and return the same Builder for chaining. build() passes the Builder's current
 * values to the private constructor, so outside this class the Builder is the only way to create
 * one. Fields left unset keep the Builder defaults: empty strings, business_id 0, an empty
 * JsonObject, no page source and tracker_version 2.0.
 */
package com.dalveren.sz.bizcommon.datatracking

import com.google.gson.JsonObject

class TrackingParam private constructor(
    val operation: String,
    val event_name: String,
    val iPageFrom: IPageFrom?,
    val params: JsonObject,
    val business_id: Int,
    val enter_video_channel: String,
    val tracker_version: String,
    val page_type: String,
    val target_type: String,
    var format_print: Boolean,
    var from_source: String?
) {

    /**
     * The fields are public vars, so callers can also assign them directly instead of using the
     * setters.
     */
    class Builder {
        var operation: String = ""
        var event_name: String = ""
        var iPageFrom: IPageFrom? = null
        /**
         * Each Builder starts with its own empty JsonObject, and build() passes that same instance
         * on, so later edits to it also show in the built object.
         */
        var params: JsonObject = JsonObject()
        var business_id: Int = 0
        var enter_video_channel: String = ""
        var tracker_version: String = "2.0"
        var page_type: String = ""
        var target_type: String = ""
        var format_print: Boolean = false
        var fromSource: String? = null
        fun operation(operation: String): Builder {
            this.operation = operation
            return this
        }

        fun eventName(event_name: String): Builder {
            this.event_name = event_name
            return this
        }

        fun pageFrom(iPageFrom: IPageFrom): Builder {
            this.iPageFrom = iPageFrom
            return this
        }

        fun params(params: JsonObject): Builder {
            this.params = params
            return this
        }

        fun businessId(business_id: Int): Builder {
            this.business_id = business_id
            return this
        }

        fun channel(enter_video_channel: String): Builder {
            this.enter_video_channel = enter_video_channel
            return this
        }

        fun trackerVersion(tracker_version: String): Builder {
            this.tracker_version = tracker_version
            return this
        }

        fun pageType(page_type: String): Builder {
            this.page_type = page_type
            return this
        }

        fun targetType(target_type: String): Builder {
            this.target_type = target_type
            return this
        }

        /**
         * Takes no argument and can only switch format_print on; no setter turns it back off.
         */
        fun formatPrint(): Builder {
            this.format_print = true
            return this
        }

        fun fromSource(fromSource: String?): Builder {
            this.fromSource = fromSource
            return this
        }

        fun build(): TrackingParam {
            return TrackingParam(
                operation,
                event_name,
                iPageFrom,
                params,
                business_id,
                enter_video_channel,
                tracker_version,
                page_type,
                target_type,
                format_print,
                fromSource
            )
        }
    }
}
