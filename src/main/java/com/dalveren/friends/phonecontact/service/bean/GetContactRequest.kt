/*
 * Carries the user id that FriendRelationHelper.getContact passes to the repository lookup.
 */
package com.dalveren.friends.phonecontact.service.bean

data class GetContactRequest(
        val userId: Long
)
