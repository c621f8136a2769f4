/*
 * Mutable record of an event's operation, page, target and publisher fields plus free-form maps.
 * Operation defaults to an empty string and every other field to null, and the data class supplies
 * equality and copy.
 */
package com.dalveren.shopeetracker.model

data class EventDataSource(
    var operation: String = "",
    var page_type: String? = null,
    var page_section: String? = null,
    var target_type: String? = null,
    var data: Map<String, Any>? = null,
    var pub_id: String? = null,
    var pub_context_id: String? = null,
    var tracker_id: Long? = null,
    var position_id: String? = null,
    var target_property: Map<String, Any>? = null,
    var target_type_ext: String? = null,
    var target_property_ext: Map<String, Any>? = null
)
