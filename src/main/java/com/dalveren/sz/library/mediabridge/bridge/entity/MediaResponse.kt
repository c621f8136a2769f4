package com.dalveren.sz.library.mediabridge.bridge.entity

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * The answer of the media bridge calls: error 0 for success, else 1 or the upload's code, with
 * the call's data (an object or, for a selection, an array).
 */
class MediaResponse(
    @SerializedName("error")
    val error: Int,
    @SerializedName("errorMessage")
    val errorMessage: String,
    @SerializedName("data")
    val data: JsonElement? = null
) : Jsonable()
