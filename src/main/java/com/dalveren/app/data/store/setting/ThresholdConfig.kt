/*
 * Pairs an md5 string and a JS URL with a start and end version.
 */
package com.dalveren.app.data.store.setting

data class ThresholdConfig(
    val md5: String,
    val startVersion: Long,
    val endVersion: Long,
    val jsUrl: String
)
