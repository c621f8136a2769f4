package com.dalveren.app.web.protocol.notification

/** The positions of the home page's daily-discover section and cut line, sent by the web page. */
data class HomeSectionIndexMessage(val dailyDiscoverIndex: Int = -1, val cutlineIndex: Int = -1)
