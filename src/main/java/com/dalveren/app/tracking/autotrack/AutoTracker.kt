package com.dalveren.app.tracking.autotrack

import com.dalveren.autotracker.interfaces.AutoTracker as PageTracker

/**
 * The auto tracker of a page that shows a web address: the address is the page's id.
 */
class AutoTracker(private val url: String?) : PageTracker {
    override fun pageId(): String? = url
}
