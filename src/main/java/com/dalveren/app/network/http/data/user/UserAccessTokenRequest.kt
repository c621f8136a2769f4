/*
 * Request body carrying a nullable clientId as JSON key client_id.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class UserAccessTokenRequest(@SerializedName("client_id") val clientId: String?)
