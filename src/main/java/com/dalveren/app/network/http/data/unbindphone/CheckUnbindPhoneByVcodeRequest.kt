/*
 * Four-field request body whose snake_case property names are kept as declared, with no
 * @SerializedName.
 */
package com.dalveren.app.network.http.data.unbindphone

data class CheckUnbindPhoneByVcodeRequest(
    val vcode_token: String?,
    val phone: String?,
    val seed: String?,
    val operation: Int
)
