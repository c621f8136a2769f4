package com.dalveren.luban.module.pageloading.data

/** The JSON that React Native sends with an "RNLC" message: a local cache entry that grew too large. */
data class RnLcPayload(
    val key: String? = null,
    val size: Long = 0,
    val page: String? = null
)
