package com.dalveren.friendcommon.bridge.bean

/**
 * Opens the phone's contact editor with this number and name filled in.
 */
data class AddContactRequest(
    val phoneNumber: String?,
    val name: String?
)
