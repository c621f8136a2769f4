package com.dalveren.app.web.protocol.notification

/** The web page's note that a checkout was split into the checkouts of splitCheckoutIDs. */
data class SplitCheckoutMessage(val checkoutID: Long, val splitCheckoutIDs: List<Long> = emptyList())
