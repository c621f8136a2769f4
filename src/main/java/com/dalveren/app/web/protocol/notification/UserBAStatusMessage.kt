package com.dalveren.app.web.protocol.notification

/** The user's new BA check status, pushed by the web page. */
data class UserBAStatusMessage(val BACheckStatus: Int)
