/*
 * Bundles home-data errors by string key, with a single-API flag.
 */
package com.dalveren.app.ui.home.native_home.service

data class ErrorInfo(
    val isSingleApiError: Boolean,
    val componentId: String?,
    val error: Map<String, Throwable?>
)
