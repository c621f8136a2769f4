/*
 * Gson reply for get, built with error 0 and either the decrypted value or an empty string as
 * data.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class GetDataResponse(
    @SerializedName("error") val error: Int,
    @SerializedName("data") val data: String,
    @SerializedName("errorMessage") val errorMessage: String? = ""
)
