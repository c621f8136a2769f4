/*
 * Request for Facebook contacts; both the user id filter and the limit default to null.
 */
package com.dalveren.friends.bridge.bean

data class GetFBContactListRequest(
    val userIds: List<Long>? = null,
    val limit: Int? = null
)
