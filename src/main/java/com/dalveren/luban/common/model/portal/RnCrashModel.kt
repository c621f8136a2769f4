/*
 * Gson model for a React Native crash report; every field may be null, and each annotation targets
 * the backing field.
 */
package com.dalveren.luban.common.model.portal

import com.google.gson.annotations.SerializedName

data class RnCrashModel(
    @field:SerializedName("flow") var flow: List<String>?,
    @field:SerializedName("message") var message: String?,
    @field:SerializedName("data") var data: Map<String, Any>?,
    @field:SerializedName("context") var context: Map<String, Any>?
)
