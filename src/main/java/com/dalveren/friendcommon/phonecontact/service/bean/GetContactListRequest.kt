package com.dalveren.friendcommon.phonecontact.service.bean

/**
 * Filters for a contact list lookup: null lists and false flags filter nothing; frequent puts the
 * most chatted contacts first, and a limit above 0 caps the list.
 */
data class GetContactListRequest(
    val userIds: List<Long>?,
    val phoneNumbers: List<String>?,
    val hasUserId: Boolean,
    val hasPhone: Boolean,
    val relations: List<Int>?,
    val frequent: Boolean,
    val limit: Int
)
