/*
 * Same four fields, in the same order, as CheckUnbindPhoneByVcodeRequest, but declared as a
 * distinct type.
 */
package com.dalveren.app.network.http.data.unbindphone

data class UnbindPhoneByVcodeRequest(
    val vcode_token: String?,
    val phone: String?,
    val seed: String?,
    val operation: Int
)
