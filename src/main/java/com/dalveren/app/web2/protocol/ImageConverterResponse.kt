/*
 * Response whose base64String field is serialized by Gson under the JSON key "image".
 */
package com.dalveren.app.web2.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class ImageConverterResponse(
    @SerializedName("image") val base64String: String
) : Jsonable()
