/*
 * Gson-mapped holder of a version and a list of group IDs, with any key missing from the JSON left
 * null.
 */
package com.dalveren.shopeetracker.model

import com.google.gson.annotations.SerializedName

class AbtestExperimentsData(
    @SerializedName("version")
    val version: Long? = null,

    @SerializedName("groupId")
    val groupId: List<Long>? = null,
)
