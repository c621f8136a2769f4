/*
 * One experiment within a dimension, with its group and the parameter string returned by lookups.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV2ExpItem(@SerializedName("exp_name") var name: String?,
                        @SerializedName("group_name") var groupName: String?,
                        @SerializedName("parameter") var parameter: String?)
