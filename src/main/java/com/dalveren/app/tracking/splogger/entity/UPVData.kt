/*
 * Pairs a name with params that, unlike the sibling entities, may be null.
 */
package com.dalveren.app.tracking.splogger.entity

data class UPVData(
    val name: String,
    val params: String?
)
