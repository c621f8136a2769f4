package com.dalveren.sz.mediasdk.trim.timelinetrim.message

/**
 * One message on the timeline's channel: its code (see SSZTimeLineMessageHelper) and its payload.
 */
class SSZMessage(val what: Int, val obj: Any? = null)
