package com.dalveren.app.web.protocol

/** The web page's note that an order changed. */
data class UpdateOrderMessage(val orderID: Long, val shopID: Long)
