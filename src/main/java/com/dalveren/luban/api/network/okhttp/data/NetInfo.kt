/*
 * Holds the measurements of one network request as mutable fields: identifiers, URL and peer
 * address, status and error codes, phase costs, byte counts, phase timestamps and connection
 * flags, which other code fills in and reads. Only eventType is a constructor property, so the
 * generated equals, hashCode, copy and componentN use eventType alone. Two records with different
 * URLs but the same eventType therefore compare equal. toString renders most fields one per line
 * for logging.
 */
package com.dalveren.luban.api.network.okhttp.data

data class NetInfo(var eventType: Int=0) {
    companion object {
        /**
         * Compile-time string constant, reachable from Java as a static field of the companion's
         * outer class.
         */
        const val HTTP_DNS_MODE = "SHOPEE_HTTP_DNS_MODE"
        /**
         * Maps negative values to 0 and keeps the rest unchanged: -5 becomes 0, 7 stays 7, and
         * Long.MIN_VALUE also becomes 0.
         */
        fun clampNonNegative(value: Long) = if (value>=0) value else 0L
        /**
         * A single mutable value shared by every NetInfo and exposed to Java as a plain static
         * field; toString prints this shared value, not a per-request one.
         */
        @JvmField
        var MAX_DATA_USAGE = 0.0

    }

    /**
     * String fields start empty rather than null, so they can be interpolated or compared without
     * null checks.
     */
    var pageId = ""
    var requestUrl = ""
    var resourceType = ""
    var remoteIP = ""
    var port = 0
    var errorMsg = ""
    var networkProtocolName = ""
    var networkFramework = "Okhttp"
    var baseNetworkFramework = ""
    /**
     * Status fields start at -1 until code elsewhere sets them.
     */
    var statusCode = -1
    var appStatus = -1
    /**
     * Cost fields start at -1, a value clampNonNegative never returns, so a -1 left in place stays
     * distinct from any clamped result.
     */
    var waitingTTFBCost = -1L
    var totalCost = -1L
    var queueingCost = -1L
    var dnsCost = -1L
    var tcpConnectCost = -1L
    var connectDuration = -1L
    var sslCost = -1L
    var reqCost = -1L
    var responseCost = -1L
    /**
     * sessionCost and the byte counters start at 0 rather than -1.
     */
    var sessionCost = 0L
    var sentBytes = 0L
    var receivedBytes = 0L
    var taskTotalDataUsage = 0L
    /**
     * Timestamps start at 0, and nothing in this class derives the costs above from them, so each
     * cost must be set on its own.
     */
    var startTime = 0L
    var fetchStartTime = 0L
    var domainLookupStartTime = 0L
    var domainLookupEndTime = 0L
    var connectStartTime = 0L
    var connectEndTime = 0L
    var secureConnectionStartTime = 0L
    var secureConnectionEndTime = 0L
    var requestStartTime = 0L
    var requestBodyStartTime = 0L
    var requestEndTime = 0L
    var responseStartTime = 0L
    var responseBodyStartTime = 0L
    var responseEndTime = 0L
    var callEndTime = 0L
    /**
     * Starts at -1, like the cost fields.
     */
    var retryAndFollowUpCount = -1
    var localCache = 0//是否命中本地缓存
    var secureConnection = 0//是否SSL链接 https
    var reusedConnection = 0//是否复用连接
    var receiveResult = 0   // 数据接收结果
    var errorCode = 0       //请求的错误码
    /**
     * The only nullable field; string interpolation in toString turns a null into the text null.
     */
    var errorCause: String? = ""
    /**
     * Kept as a string, with the text 0 as its default.
     */
    var dnsMode = "0"
    var sourceID = ""
    var requestID = ""
    var powerSaveMode = ""
    /**
     * Int field named IPVersoin with a default of 0; toString prints it under the same spelling.
     */
    var IPVersoin  = 0

    override fun toString(): String {
        // The output starts with a newline and places each field on its own line; some values are
        // wrapped in single quotes and the numeric ones are printed bare.
        return "\n NetInfo(eventType='$eventType'," +
                "\n pageId='$pageId'," +
                "\n requestUrl='$requestUrl'," +
                "\n resourceType='$resourceType'," +
                "\n remoteIP='$remoteIP'," +
                "\n port='$port'," +
                "\n errorMsg='$errorMsg',"+
                "\n networkProtocolName='$networkProtocolName',"+
                "\n networkFramework='$networkFramework'," +
                "\n statusCode=$statusCode," +
                "\n appStatus=$appStatus," +
                "\n waitingTTFBCost=$waitingTTFBCost," +
                "\n totalCost=$totalCost," +
                "\n queueingCost=$queueingCost," +
                "\n dnsCost=$dnsCost," +
                "\n tcpConnectCost=$tcpConnectCost," +
                "\n connectDuration=$connectDuration," +
                "\n sslCost=$sslCost," +
                "\n reqCost=$reqCost," +
                "\n responseCost=$responseCost," +
                "\n sessionCost=$sessionCost," +
                "\n sentBytes=$sentBytes," +
                "\n receivedBytes=$receivedBytes," +
                "\n taskTotalDataUsage=$taskTotalDataUsage," +
                "\n MAX_DATA_USAGE=$MAX_DATA_USAGE," +
                "\n startTime=$startTime," +
                "\n fetchStartTime=$fetchStartTime," +
                "\n domainLookupStartTime=$domainLookupStartTime," +
                "\n domainLookupEndTime=$domainLookupEndTime," +
                "\n connectStartTime=$connectStartTime," +
                "\n connectEndTime=$connectEndTime," +
                "\n secureConnectionStartTime=$secureConnectionStartTime," +
                "\n secureConnectionEndTime=$secureConnectionEndTime," +
                "\n requestStartTime=$requestStartTime," +
                "\n requestBodyStartTime=$requestBodyStartTime," +
                "\n requestEndTime=$requestEndTime," +
                "\n responseStartTime=$responseStartTime," +
                "\n responseBodyStartTime=$responseBodyStartTime," +
                "\n responseEndTime=$responseEndTime," +
                "\n retryAndFollowUpCount=$retryAndFollowUpCount," +
                "\n localCache=$localCache," +
                "\n secureConnection=$secureConnection," +
                "\n reusedConnection=$reusedConnection," +
                "\n receiveResult=$receiveResult," +
                "\n errorCode=$errorCode," +
                "\n errorCause=$errorCause," +
                "\n dnsMode=$dnsMode," +
                "\n requestID=$requestID," +
                "\n IPVersoin=$IPVersoin," +
                "\n powerSaveMode=$powerSaveMode," +
                "\n sourceID='$sourceID')"
    }
}
