/*
 * Gson-mapped bundle record; each property binds to the JSON field of the same name.
 */
package com.dalveren.luban.common.model.common

import com.google.gson.annotations.SerializedName

data class BundleInfo(

    @SerializedName("name")
    val name: String,

    @SerializedName("url")
    val url: String,

    @SerializedName("md5")
    val md5: String
)
