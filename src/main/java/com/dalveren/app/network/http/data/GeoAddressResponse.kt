/*
 * Reply envelope in which every field is nullable, so any may be absent.
 */
package com.dalveren.app.network.http.data

data class GeoAddressResponse(
    val bff_meta: ResponseMeta?,
    val error_msg: String?,
    val error: Int?,
    val data: DivisionHierarchyData?
)
