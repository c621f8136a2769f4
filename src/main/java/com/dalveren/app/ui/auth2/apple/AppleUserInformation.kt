/*
 * Gson model for the "user" JSON in the form data. AppleFormInterceptor reads only name, and
 * either part may be null.
 */
package com.dalveren.app.ui.auth2.apple

import com.google.gson.annotations.SerializedName

internal data class AppleUserInformation(
    @SerializedName("name") val name: Name?,
    @SerializedName("email") private val email: String?,
) {

    internal data class Name(
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
    )
}
