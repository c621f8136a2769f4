/*
 * Request body naming a job by id, with its compressAfterClose flag.
 */
package com.dalveren.sz.mediasdk.bridge.entity

data class SSZMediaBridgeJobIdRequest(
    val jobId: String,
    val compressAfterClose: Boolean
)
