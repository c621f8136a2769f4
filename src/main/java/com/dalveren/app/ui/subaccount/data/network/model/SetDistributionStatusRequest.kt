package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * A data class representing a request to set the distribution status.
 *
 * @property distributionStatus The distribution status to set.
 */
data class SetDistributionStatusRequest(
    @SerializedName("distribution_status")
    val distributionStatus: String
)
