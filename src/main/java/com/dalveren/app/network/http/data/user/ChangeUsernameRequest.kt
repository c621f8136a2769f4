/*
 * Gson request body holding a nullable username and a nullable integer policy.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class ChangeUsernameRequest(
        @SerializedName("username")
        val username: String?,
        @SerializedName("policy")
        val policy: Int?
)
