/*
 * Holds a contact's account, its nullable type, a display name and an optional user id, all
 * read-only.
 */
package com.dalveren.sdk.modules.app.contact

class ContactRecord(
    key: String,
    account: String,
    accountType: Int?,
    displayAccount: String,
    name: String,
    contactId: String,
    userId: Long?,
    extra: Int?
) {
    val account: String = account
    val accountType: Int? = accountType
    /**
     * Taken from the name parameter.
     */
    val displayName: String = name
    val userId: Long? = userId
}
