/*
 * Pairs a job id with an optional compression listener, and reports a result or clears the
 * compressing flag; both calls do nothing without a listener.
 */
package com.dalveren.sz.mediasdk.editpage.compress

open class JobHandle(val jobId: String, val reportListener: CompressStateListener?) {
    open fun reportResult(results: Boolean) {
        reportListener?.setCompressed(results)
    }

    open fun reportFailure() {
        reportListener?.setCompressing(false)
    }
}
