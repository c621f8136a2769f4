package com.dalveren.app.ui.chat2.mediabrowser.base

/** A media page that pauses while the browser is in the background and resumes after. */
interface MediaPageLifecycle {
    fun pauseForBackground()

    fun resumeAfterBackground()
}
