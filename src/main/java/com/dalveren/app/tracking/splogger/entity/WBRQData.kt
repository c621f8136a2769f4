/*
 * Holds a name and a required params string, compared by value.
 */
package com.dalveren.app.tracking.splogger.entity

data class WBRQData(
    val name: String,
    val params: String
)
