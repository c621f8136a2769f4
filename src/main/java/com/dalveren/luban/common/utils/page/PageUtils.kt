/*
 * Tracks open activities as an oldest-first list of weakly referenced entries, each holding a page
 * name and a transparency flag, fed by the lifecycle callbacks. A page name comes from the
 * activity's own page tracking when it provides one, and otherwise from its simple class name.
 * Start and stop events turn the last two entries into fromPage, toPage and currentPage, and
 * getPageStack prints the list newest first.
 */
package com.dalveren.luban.common.utils.page

import android.app.Activity
import com.dalveren.luban.base.logger.LubanLogger
import java.lang.ref.WeakReference

object PageUtils {

  private const val TAG = "PageUtils"

  @JvmStatic
  fun getPageName(activity: Activity): String {
    return if (activity is PageTrackingProvider) {
      activity.pageTracking.pageInfo.pageId
    }
    else {
      activity.javaClass.simpleName
    }
  }

  val activityDataList = mutableListOf<ActivityLifeCycleData>()

  @Synchronized
  fun findActivityData(activity: Activity): ActivityLifeCycleData? {
    for (data in activityDataList) {
      // This compares the referent with equals, so an entry whose activity has been collected
      // returns null and never matches.
      if (data.activityRef?.get() == activity) {
        return data
      }
    }
    return null
  }

  @Synchronized
  fun getLatestActivityData(): ActivityLifeCycleData {
    // The list must not be empty, otherwise index -1 throws.
    return activityDataList[activityDataList.size - 1]
  }

  @Volatile
  var fromPage = "Application"
    private set
  @Volatile
  var toPage = ""
    private set
  @Volatile
  var currentPage = "Application"

  /** Written with currentPage under [lock] by the APM page-change handler. */
  @Volatile
  var lastPage = ""

  @JvmField
  val lock = Any()

  /**
   * Entries are kept oldest first, so the last entry is the top page.
   * When an activity is started, the page goes from the second-to-last entry to the last one.
   * When the top activity is stopped, the page goes from the last entry to the second-to-last one.
   */
  fun updatePageHistory(isPausing: Boolean) {
    val size = activityDataList.size
    // For example, with entries [A, B], starting B gives from A to B and stopping B gives from B
    // to A; with one entry, the missing side is an empty string.
    fromPage = if (isPausing) {
      if (size - 1 >= 0) activityDataList[size - 1].pageName else ""
    } else {
      if (size - 2 >= 0) activityDataList[size - 2].pageName else ""
    }
    toPage = if (isPausing) {
      if (size - 2 >= 0) activityDataList[size - 2].pageName else ""
    } else {
      if (size - 1 >= 0) activityDataList[size - 1].pageName else ""
    }
    currentPage = toPage
    LubanLogger.v(TAG, "from $fromPage to $toPage currentPage is $currentPage")
  }

  @Synchronized
  fun getPageStack(): String {
    return try {
      val sb = StringBuilder()
      // The loop walks from last to first so the top page comes first, with each name preceded by
      // a newline.
      for (i in activityDataList.size - 1 downTo 0) {
        val data = activityDataList[i]
        sb.append("\n")
        sb.append(data.pageName)
      }
      sb.toString()
    } catch (e: Throwable) {
      Result.failure<Unit>(e)
      ""
    }
  }

  fun isActivityTransparent(activity: Activity): Boolean? {
    val data = findActivityData(activity)
    return data?.isTransparentActivity
  }

  fun updatePageTracking(activity: Activity?) {
    if (activity is PageTrackingProvider) {
      val pageTracking = activity.pageTracking
      val lifeCycleData = findActivityData(activity)
      if (lifeCycleData != null) {
        try {
          lifeCycleData.pageName = pageTracking.pageInfo.pageId
          lifeCycleData.isTransparentActivity = pageTracking.pageInfo.isTransparent
        } catch (e: Exception) {
          LubanLogger.e(TAG, e, null)
        }
      }
    } else if (activity != null) {
      // An activity that is not a provider gets its simple class name through getPageName.
      findActivityData(activity)?.pageName = getPageName(activity)
    }
  }

  data class ActivityLifeCycleData(
      val activityRef: WeakReference<Activity>?,
      var pageName: String = "",
      var isTransparentActivity: Boolean = false,
  )
}
