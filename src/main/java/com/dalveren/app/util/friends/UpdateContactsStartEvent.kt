/*
 * Carries a request id, its sub-request ids and a force-update-relation flag together.
 */
package com.dalveren.app.util.friends

data class UpdateContactsStartEvent(
    val requestId: String?,
    val subRequestIds: List<String>,
    val isForceUpdateRelation: Boolean
)
