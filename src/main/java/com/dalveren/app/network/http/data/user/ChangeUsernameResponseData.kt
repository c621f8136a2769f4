/*
 * Payload of a username-change response: a nullable Long policy value.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class ChangeUsernameResponseData(
        @SerializedName("policy")
        val policy: Long?
)
