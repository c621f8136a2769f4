/*
 * Mutable holder for one LCP measurement's metric values and page dimensions, filled in field by
 * field and later wrapped by LcpPbInfo for reporting.
 */
package com.dalveren.luban.module.lcp.data

/**
 * Only eventType is a constructor property, so the generated equals, hashCode, toString and copy
 * ignore every body field: two instances with different metrics compare equal, and copy() resets
 * the metrics to defaults.
 */
data class LcpInfo(val eventType: Int = 1020) {

    var lcpAreaRate: Double = 0.0

    var lcpTime: Double = 0.0

    var lcpUserTime: Double = 0.0

    var lcpImgTime: Double = 0.0

    var lcpImgFinishCount: Double = 0.0

    var lcpImgTotalCount: Double = 0.0

    var lcpOffscreenAreaRate: Double = 0.0

    var lcpOffscreenCount: Double = 0.0

    var lcpInternetImgOffscreenAreaRate: Double = 0.0

    var lcpInternetImgOffscreenCount: Double = 0.0

    var fromPage: String = ""

    var toPage: String = ""

    var allBannerInfo: String = ""

    /**
     * The maxSize fields and hasReported are not read by LcpPbInfo.mapToPbData, so they never
     * reach the protobuf metric.
     */
    var maxSize = 0.0

    var maxSizeAreaRate = 0.0

    var maxSizeUrl: Any = ""

    var maxUrlIsHttp = false

    var reportSource: Double = 0.0

    var hasReported: Boolean = false
}
