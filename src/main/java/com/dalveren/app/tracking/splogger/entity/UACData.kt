/*
 * Pairs a name with a required params string; equality compares both fields.
 */
package com.dalveren.app.tracking.splogger.entity

data class UACData(
    val name: String,
    val params: String
)
