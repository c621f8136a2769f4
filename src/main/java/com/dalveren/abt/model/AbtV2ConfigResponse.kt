/*
 * Version-2 response envelope that carries the dimension list together with error and debug text.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV2ConfigResponse(@SerializedName("data") var data: ArrayList<AbtV2ConfigDimensionItem>?,
                               @SerializedName("error") var error: String?,
                               @SerializedName("error_msg") var errMsg: String?,
                               @SerializedName("debug") var debug: String?)
