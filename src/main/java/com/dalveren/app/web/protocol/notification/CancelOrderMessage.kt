package com.dalveren.app.web.protocol.notification

/** The web page's note that an order was cancelled. */
data class CancelOrderMessage(val orderID: Long)
