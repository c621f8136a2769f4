package com.dalveren.autotracker

import android.app.Activity
import com.dalveren.autotracker.interfaces.AutoTrackProvider
import com.dalveren.autotracker.model.PageInfo2
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.ubt.model.EventBuilder
import java.util.UUID
import java.util.WeakHashMap

/**
 * Automatic page-view tracking: each resumed activity and each shown auto-tracked view is one
 * auto_view event, carrying its page type, the page before it and how long the last one stayed.
 */
object AutoTracker {
    private val pageViewIds = WeakHashMap<Any, String>()
    private val shownAt = WeakHashMap<Any, Long>()
    private var lastStayTime = 0L

    /** The page type of an activity, fragment or view: its tracker's tag, else its class name. */
    @JvmStatic
    fun getPageName(page: Any?): String {
        if (page == null) return ""
        val tracker = (page as? AutoTrackProvider)?.tracker
        return tracker?.tag() ?: page.javaClass.simpleName
    }

    /** The page's own id when its tracker gives one, else its page type. */
    @JvmStatic
    fun getPageId(page: Any?): String =
        (page as? AutoTrackProvider)?.tracker?.pageId() ?: getPageName(page)

    /** The id of the current auto page view of the activity, "" before it was shown. */
    @JvmStatic
    fun getAutoPageViewId(page: Any?): String =
        synchronized(this) { page?.let { pageViewIds[it] } } ?: ""

    @JvmStatic
    fun onActivityResumed(activity: Activity) = onPageShown(activity)

    @JvmStatic
    fun onActivityPaused(activity: Activity) = onPageHidden(activity)

    @JvmStatic
    fun onActivityDestroyed(activity: Activity) = forget(activity)

    @JvmStatic
    fun onViewShown(view: Any) = onPageShown(view)

    @JvmStatic
    fun onViewHidden(view: Any) = onPageHidden(view)

    @JvmStatic
    fun onViewDestroyed(view: Any) = forget(view)

    /** Sends the page view as an auto_view UBT event; source is "native" or "h5". */
    @JvmStatic
    fun track(pageInfo: PageInfo2, source: String) {
        if (!ShopeeTracker.isInitialized()) return
        val params = HashMap<String, Any>()
        params["event_id"] = pageInfo.eventId
        params["last_event_id"] = pageInfo.lastEventId
        params["last_page_type"] = pageInfo.lastPageType
        params["source"] = source
        params["start_time"] = pageInfo.startTime
        params["stay_time"] = pageInfo.stayTime
        pageInfo.paramString?.let { params["param_string"] = it }
        pageInfo.url?.let { params["url"] = it }
        val builder = EventBuilder("auto_view", "", pageInfo.mappedPageType ?: pageInfo.pageType, "", params)
        builder.autoViewId = pageInfo.eventId
        EventLogger.logUserBehaviorBuilder(builder)
    }

    private fun onPageShown(page: Any) {
        if ((page as? AutoTrackProvider)?.tracker?.isIgnored == true) return
        val now = System.currentTimeMillis()
        val eventId = UUID.randomUUID().toString() + now
        val pageType = getPageName(page)
        val pageInfo = PageInfo2(eventId, AutoTrackConfig.lastEventId, pageType, AutoTrackConfig.lastPageType)
        pageInfo.startTime = now
        pageInfo.stayTime = synchronized(this) { lastStayTime }
        synchronized(this) {
            pageViewIds[page] = eventId
            shownAt[page] = now
        }
        AutoTrackConfig.lastEventId = eventId
        AutoTrackConfig.lastPageType = pageType
        track(pageInfo, "native")
    }

    private fun onPageHidden(page: Any) {
        synchronized(this) {
            shownAt.remove(page)?.let { lastStayTime = System.currentTimeMillis() - it }
        }
    }

    private fun forget(page: Any) {
        synchronized(this) {
            pageViewIds.remove(page)
            shownAt.remove(page)
        }
    }
}
