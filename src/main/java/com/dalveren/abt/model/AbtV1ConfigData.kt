/*
 * Version-1 payload holding a list of named layer configs and a signature.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV1ConfigData(@SerializedName("layer_configs") var configs: List<AbtV1ConfigItem>?,
                           @SerializedName("signature") var signature: String?)
