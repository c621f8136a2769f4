/*
 * Plain holder for five tracking-event strings, which Gson fills from asset JSON.
 */
package com.dalveren.sz.bizcommon.tracking

data class UploadEventEntity(
    val page_id: String,
    val page_type: String,
    val operation: String,
    val page_section: String,
    val target_type: String
)
