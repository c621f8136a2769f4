/*
 * Carries optional user-id and phone-number lists, each beside its own boolean flag.
 */
package com.dalveren.sdk.modules.app.contact

data class GetContactsRequest(
    val userIds: List<Long>?,
    val hasUserId: Boolean,
    val phoneNumbers: List<String>?,
    val hasPhone: Boolean
) {
}
