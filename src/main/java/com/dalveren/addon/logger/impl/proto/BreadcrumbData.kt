/*
 * Gson-mapped breadcrumb: a required message plus optional data of any type.
 */
package com.dalveren.addon.logger.impl.proto

import com.google.gson.annotations.SerializedName

internal data class BreadcrumbData(
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: Any?
)
