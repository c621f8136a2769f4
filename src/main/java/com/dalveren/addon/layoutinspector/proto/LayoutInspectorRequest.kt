package com.dalveren.addon.layoutinspector.proto

import com.dalveren.addon.common.Jsonable
import com.google.gson.annotations.SerializedName

/**
 * What to inspect: a target in the view tree (or the whole screen), and whether to describe it in
 * detail.
 */
data class LayoutInspectorRequest(
    @SerializedName("target") val target: String? = null,
    @SerializedName("detailed") val detailed: Boolean? = null
) : Jsonable()
