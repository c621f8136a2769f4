/*
 * Gson model holding the nullable list of location division info entries.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class DivisionHierarchyData(
    @SerializedName("division_info_list")
    val locationDivisionInfo: List<LocationDivisionInfo>?
)
