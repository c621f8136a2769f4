/*
 * Holds a plugin's name, URL and md5 value, under Gson keys matching the property names.
 */
package com.dalveren.luban.common.model.common

import com.google.gson.annotations.SerializedName

data class PluginInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("md5")
    val md5: String
)
