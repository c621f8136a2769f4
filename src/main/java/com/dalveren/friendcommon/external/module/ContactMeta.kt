package com.dalveren.friendcommon.external.module

/**
 * A contact as it is synced: its account (phone number, email or id) as the key, and its name.
 */
data class ContactMeta(val key: String, val name: String?)
