/*
 * Holds a name, optional URL and untyped data; nested ErrorData carries an integer code with
 * optional message.
 */
package com.dalveren.app.tracking.splogger.entity

data class WVEData(
    val name: String,
    val url: String?,
    val data: Any?
) {
    data class ErrorData(
        val errorCode: Int,
        val message: String?
    )
}
