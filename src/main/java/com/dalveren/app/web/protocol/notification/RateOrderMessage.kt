package com.dalveren.app.web.protocol.notification

/** The web page's note that an order was rated; hasGoodRate is 1 for a good rating. */
data class RateOrderMessage(val orderID: Long, val hasGoodRate: Int)
