/*
 * Wraps the list of integration links, which may be null.
 */
package com.dalveren.app.network.http.data.integration

import com.google.gson.annotations.SerializedName

data class IntegrationData(
    @SerializedName("integration_links")
    val integrationLinks: List<IntegrationItem>?
)
