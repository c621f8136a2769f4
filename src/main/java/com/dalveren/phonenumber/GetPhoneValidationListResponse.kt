package com.dalveren.phonenumber

import com.google.gson.annotations.SerializedName

/**
 * Reply of the phone validation list endpoint: the number prefixes that count as valid.
 */
class GetPhoneValidationListResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: Data? = null
) {
    class Data(@SerializedName("phone_numbers") val phoneNumbers: List<String>? = null)
}
