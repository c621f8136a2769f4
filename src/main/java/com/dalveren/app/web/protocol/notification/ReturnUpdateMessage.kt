package com.dalveren.app.web.protocol.notification

/** The web page's note of a return's new status. */
data class ReturnUpdateMessage(val returnID: Long, val returnStatus: Int)
