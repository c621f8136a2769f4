/*
 * Gson request body that carries the image uri under the key "uri".
 */
package com.dalveren.app.web2.protocol

import com.google.gson.annotations.SerializedName

data class ImageConverterRequest(
    @SerializedName("uri") val uri: String
)
