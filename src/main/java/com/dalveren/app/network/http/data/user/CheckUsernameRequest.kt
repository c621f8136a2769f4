/*
 * Request body; username and policy each default to null when not passed.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class CheckUsernameRequest(
        @SerializedName("username")
        val username: String? = null,
        @SerializedName("policy")
        val policy: Int? = null
)
