/*
 * Gson request body for set; both fields parse to null when absent from the JSON.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class SetData(
    @SerializedName("key") var key: String?,
    @SerializedName("value") var value: String?
)
