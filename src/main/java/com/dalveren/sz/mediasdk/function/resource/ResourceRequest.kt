/*
 * Carries one config request's ids and callback, plus the retry and network-wait state that
 * ResourceHelper keeps.
 */
package com.dalveren.sz.mediasdk.function.resource

import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback

class ResourceRequest(
    val resourceIds: List<Int>,
    val callback: UploadCallback?
) {
    var retryCount = 0
    @JvmField
    var waitingForNetwork = false
}
