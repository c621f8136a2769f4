/*
 * Bundles optional user profile fields for Gson, each bound by @SerializedName to a JSON key
 * spelled like the property.
 */
package com.dalveren.app.web.protocol.notification

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing key leaves its value null.
 */
data class UpdateUserInfoMessage(
        @SerializedName("phone")
        val phone: String ?,
        @SerializedName("phoneVerified")
        val phoneVerified: Boolean ?,
        @SerializedName("cpfValue")
        val cpfValue: String ?,
        @SerializedName("firstName")
        val firstName: String ?,
        @SerializedName("lastName")
        val lastName: String ?,
        @SerializedName("dni")
        val dni: String ?)
