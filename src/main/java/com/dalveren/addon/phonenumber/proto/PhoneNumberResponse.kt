/*
 * Gson-mapped reply whose number comes from the JSON key phone_number and may be absent.
 */
package com.dalveren.addon.phonenumber.proto

import com.google.gson.annotations.SerializedName

data class PhoneNumberResponse(
    @SerializedName("phone_number") private val phoneNumber: String? = null
)
