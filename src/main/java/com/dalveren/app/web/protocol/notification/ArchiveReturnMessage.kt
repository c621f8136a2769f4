package com.dalveren.app.web.protocol.notification

/** The web page's note that a return was archived. */
data class ArchiveReturnMessage(val returnID: Long)
