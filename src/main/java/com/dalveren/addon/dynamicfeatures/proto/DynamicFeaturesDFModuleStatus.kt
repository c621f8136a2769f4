/*
 * Gson-mapped pair of a module name and an integer status code, extending Jsonable; the status is
 * an Int rather than a Boolean.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class DynamicFeaturesDFModuleStatus(
    @SerializedName("moduleName")
    val moduleName: String,
    @SerializedName("status")
    val status: Int,
) : Jsonable()
