/*
 * Carries a nullable request id, its sub-request ids, and a force flag.
 */
package com.dalveren.friends

data class UpdateContactsStartEvent(
    val requestId: String?,
    val subRequestIds: List<String>,
    val isForceUpdateRelation: Boolean = false,
)
