/*
 * Gson-mapped pair of a bundle name and an integer status code, extending Jsonable.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class DynamicFeaturesRNBundleStatus(
    @SerializedName("bundleName")
    val bundleName: String,
    @SerializedName("status")
    val status: Int,
) : Jsonable()
