/*
 * Carries the inspection result string, serialized under the key layoutInspectorResult, which may
 * be null.
 */
package com.dalveren.addon.layoutinspector.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class LayoutInspectorResponse(
    @SerializedName("layoutInspectorResult") private val layoutInspectorResult: String?
) : Jsonable()
