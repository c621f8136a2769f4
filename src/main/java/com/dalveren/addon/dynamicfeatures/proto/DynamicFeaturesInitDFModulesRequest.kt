/*
 * Gson-mapped payload holding an optional list of module names. Unlike the other request classes
 * here, it extends Jsonable.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class DynamicFeaturesInitDFModulesRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>? = null
) : Jsonable()
