/*
 * Gson-serialised record of where a page view came from, written under the pre_s key of UbtEvent.
 */
package com.dalveren.ubt.model

import com.google.gson.annotations.SerializedName

/**
 * The view branch of UbtEvent fills these fields positionally from the last click node.
 */
public data class PreSource(
        @SerializedName("lc_id")
        private val lastClickEventId: String,
        @SerializedName("page_type")
        private val pageType: String?,
        @SerializedName("page_section")
        private val pageSection: String?,
        @SerializedName("target_type")
        private val targetType: String?,
        @SerializedName("position_id")
        private val positionId: String?,
        @SerializedName("tracker_id")
        private val trackerId: Long?,
        @SerializedName("target_type_ext")
        private val targetTypeExt: String?
)
