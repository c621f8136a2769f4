package com.dalveren.friendcommon.phonecontact.net.bean

/**
 * Asks for a friend's phone number; signature is the signed from/to user request data.
 */
data class GetUserPhoneRequest(
    val signature: String,
    val userId: Long
)
