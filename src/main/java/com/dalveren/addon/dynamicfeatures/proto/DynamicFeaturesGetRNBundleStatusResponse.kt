/*
 * Gson-mapped result holding a list of DynamicFeaturesRNBundleStatus entries, each pairing a
 * bundle name with a status code; extends Jsonable.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class DynamicFeaturesGetRNBundleStatusResponse(
    @SerializedName("bundles")
    val bundles: List<DynamicFeaturesRNBundleStatus>
) : Jsonable()
