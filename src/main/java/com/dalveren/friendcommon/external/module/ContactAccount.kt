package com.dalveren.friendcommon.external.module

/**
 * A synced account with the user id the server matched to it; account and type make the
 * stored contact's key.
 */
interface ContactAccount {
    val account: String?
    val accType: Int?
    val userId: Long?
}
