/*
 * Maps a point id to the list of group ids attached to it.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV2PointExpMapItem(@SerializedName("point_id") var pointName: String?,
                                @SerializedName("group_ids") var pointValue: List<Long>?)
