/*
 * Gson model for one tracking event, with snake_case keys for page, section, target, operation,
 * schema and free-form data. The constructor is internal, so code outside the module builds it
 * through Builder.
 */
package com.dalveren.pluginaccount.tracking.model

import com.google.gson.annotations.SerializedName

class EventInfo internal constructor(
    @SerializedName("page_type") private val pageType: String,
    @SerializedName("page_section") private val pageSection: String,
    @SerializedName("target_type") private val targetType: String,
    @SerializedName("operation") private val operation: String,
    @SerializedName("schema_id") private val schemaId: String,
    @SerializedName("data") private val data: Any?
) {

    /**
     * Unset fields stay empty strings, and schemaId has no setter, so every built event carries an
     * empty schema_id.
     */
    class Builder {

        private var pageType: String = ""
        private var pageSection: String = ""
        private var targetType: String = ""
        private var schemaId: String = ""
        private var data: Any = ""
        private var extra: String = ""

        fun setPageSection(pageSection: String): Builder {
            this.pageSection = pageSection
            return this
        }

        fun setPageType(pageType: String): Builder {
            this.pageType = pageType
            return this
        }

        fun setTargetType(targetType: String): Builder {
            this.targetType = targetType
            return this
        }

        /**
         * Operation and data are supplied per build, so one configured builder can produce several
         * events.
         */
        fun build(operation: String, data: Any?): EventInfo {
            return EventInfo(pageType, pageSection, targetType, operation, schemaId, data)
        }
    }
}
