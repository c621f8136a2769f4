package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/** The infos of GetConvsInfoResponse, one per requested conversation (the JSON key is a guess). */
data class ConvsInfoData(
    @SerializedName("conv_infos")
    val convInfos: List<ConvInfo>?
)
