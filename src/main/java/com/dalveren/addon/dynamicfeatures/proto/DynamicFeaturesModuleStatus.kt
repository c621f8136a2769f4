/*
 * Gson-mapped pair of a module name and a Boolean installed flag, extending Jsonable.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class DynamicFeaturesModuleStatus(
    @SerializedName("moduleName")
    val moduleName: String,
    @SerializedName("installed")
    val installed: Boolean
) : Jsonable()
