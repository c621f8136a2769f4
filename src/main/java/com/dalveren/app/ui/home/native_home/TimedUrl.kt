package com.dalveren.app.ui.home.native_home

// URL with a start and an end time
class TimedUrl(val startTime: Long, val endTime: Long, val url: String)
