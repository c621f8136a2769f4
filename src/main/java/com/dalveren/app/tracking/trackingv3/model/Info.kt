package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * What a v3 tracking event is about: the page, section and target the user acted on, the
 * operation ("click", "impression", "view" or a named action) and its data.
 */
class Info(
    @SerializedName("page_type") @JvmField val pageType: String,
    @SerializedName("page_section") @JvmField val pageSection: String,
    @SerializedName("target_type") @JvmField val targetType: String,
    @SerializedName("operation") @JvmField val operation: String,
    @SerializedName("data") @JvmField val data: Any?,
    @SerializedName("schema_id") @JvmField val schemaId: String = "",
) {

    class InfoBuilder() {
        private var pageType = ""
        private var pageSection = ""
        private var targetType = ""
        private var operation = ""
        private var data: Any? = null
        private var schemaId = ""

        /** The target [targetType] in [pageSection] of [pageType], under the event schema [schemaId]. */
        constructor(targetType: String, pageSection: String, pageType: String, schemaId: String) : this() {
            withTargetType(targetType).withPageSection(pageSection).withPageType(pageType)
            this.schemaId = schemaId
        }

        fun withPageType(pageType: String?) = apply { this.pageType = pageType ?: "" }

        fun withPageSection(pageSection: String?) = apply { this.pageSection = pageSection ?: "" }

        fun withTargetType(targetType: String?) = apply { this.targetType = targetType ?: "" }

        fun withOperation(operation: String?) = apply { this.operation = operation ?: "" }

        fun withData(data: Any?) = apply { this.data = data }

        fun withSchemaId(schemaId: String?) = apply { this.schemaId = schemaId ?: "" }

        fun build() = Info(pageType, pageSection, targetType, operation, data, schemaId)

        companion object {
            fun builder() = InfoBuilder()

            fun create(targetType: String, pageSection: String, pageType: String, schemaId: String) =
                InfoBuilder(targetType, pageSection, pageType, schemaId)
        }
    }

    /** Seen objects of an impression, sent as one "viewed_objects" array. */
    class ViewedObjects(@SerializedName("viewed_objects") @JvmField val viewedObjects: List<JsonObject?>)

    companion object {
        private val GSON = Gson()

        fun click(builder: InfoBuilder, data: Any?): Info =
            builder.withOperation("click").withData(data).build()

        fun impression(builder: InfoBuilder, viewedObjects: List<JsonObject?>): Info =
            builder.withOperation("impression").withData(ViewedObjects(viewedObjects)).build()

        /** A page view: data with the view's common fields under "view_common". */
        fun view(builder: InfoBuilder, viewCommon: ViewCommon, data: JsonObject?): Info {
            val payload = data?.deepCopy() ?: JsonObject()
            payload.add("view_common", GSON.toJsonTree(viewCommon))
            return builder.withOperation("view").withData(payload).build()
        }

        /** A named action such as "action_click_navigation_bar_button". */
        fun action(operation: String, builder: InfoBuilder, data: Any?): Info =
            builder.withOperation(operation).withData(data).build()
    }
}
