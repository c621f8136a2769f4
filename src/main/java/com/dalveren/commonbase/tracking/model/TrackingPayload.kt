/*
 * Gson model of one tracking event. SerializedName fixes the snake_case JSON keys, and the private
 * fields are only read through serialization. Gson writes data, typed Any, from its runtime type.
 */
package com.dalveren.commonbase.tracking.model

import com.google.gson.annotations.SerializedName

class TrackingPayload(
    @SerializedName("page_type")
    private val pageType: String?,
    @SerializedName("page_section")
    private val pageSection: String?,
    @SerializedName("target_type")
    private val targetType: String?,
    @SerializedName("operation")
    private val operation: String?,
    @SerializedName("schema_id")
    private val schemaId: String?,
    @SerializedName("data")
    private val data: Any?
)
