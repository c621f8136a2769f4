/*
 * Holds three Long byte limits, each with a default.
 */
package com.dalveren.app.data.store.setting

data class WebviewCacheConfig(
    val maxAppWebViewPackageStorageSize: Long = (5.5 * 1024 * 1024).toLong(),
    val maxCacheWebViewStorageSize: Long = (5 * 1024 * 1024).toLong(),
    val maxAppWebViewNoneStorageSize: Long = (2.5 * 1024 * 1024).toLong()
)
