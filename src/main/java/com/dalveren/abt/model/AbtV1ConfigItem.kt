/*
 * One name and value pair from a version-1 layer config.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV1ConfigItem(@SerializedName("name") var configName: String?,
                           @SerializedName("value") var configValue: String?)
