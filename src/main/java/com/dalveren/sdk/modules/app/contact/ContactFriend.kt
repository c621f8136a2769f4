package com.dalveren.sdk.modules.app.contact

/** A user found among the phone's contacts, as stored in the contact friends table. */
data class ContactFriend(
    val userId: Long,
    val userName: String?,
    val shopName: String?,
    val portrait: String?,
    val maskedPhoneNumber: String?,
    val relation: Int,
    val chatCounter: Int,
    val lastActivityTime: Int,
    val isSeller: Int,
    val privacyPhone: String?,
    val isMasked: Boolean,
)
