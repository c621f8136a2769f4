/*
 * Gson model for the integration reply's data object. The link list stays null when the field is
 * absent.
 */
package com.dalveren.pluginaccount.network.http.data

import com.google.gson.annotations.SerializedName

data class IntegrationData(
    @SerializedName("integration_links")
    var integrationLinks: List<IntegrationItem>? = null
)
