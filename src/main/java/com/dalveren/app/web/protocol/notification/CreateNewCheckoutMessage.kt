package com.dalveren.app.web.protocol.notification

/** The web page's note that a checkout was created; it is also the payload of NOTIFY_NEW_CHECKOUT. */
data class CreateNewCheckoutMessage(val checkoutID: Long)
