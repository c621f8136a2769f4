/*
 * Holds a contact request's id, batch size and force-update-relation flag.
 */
package com.dalveren.app.util.friends

data class ContactResultInfo(
    val requestId: String?,
    val batchSize: Int,
    val isForceUpdateRelation: Boolean
)
