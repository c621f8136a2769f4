/*
 * Gson-mapped result holding a list of DynamicFeaturesModuleStatus entries, each pairing a module
 * name with an installed flag; extends Jsonable.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class DynamicFeaturesCheckInstalledModulesResponse(
    @SerializedName("modules")
    val modules: List<DynamicFeaturesModuleStatus>
) : Jsonable()
