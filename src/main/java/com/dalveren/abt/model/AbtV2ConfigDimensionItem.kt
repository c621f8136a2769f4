/*
 * One dimension's experiment configuration. Its experiments are the list getConfigValue scans by
 * name, and point_infos maps points to group ids.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV2ConfigDimensionItem(@SerializedName("dimension") var dimensionName : String?,
                                    @SerializedName("dimension_value") var dimensionValue : String?,
                                    @SerializedName("version") var version : Long,
                                    @SerializedName("point_infos") var pointInfos : ArrayList<AbtV2PointExpMapItem>?,
                                    @SerializedName("experiments") var experiments : ArrayList<AbtV2ExpItem>?)
