/*
 * Gson maps a reply's "error" value here, kept untyped as Any.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class FacebookGraphResponse (
    @SerializedName("error") val error: Any
)
