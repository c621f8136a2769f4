@file:JvmName("ImpressionViews")

package com.dalveren.impression.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.dalveren.ar.R
import com.dalveren.impression.ImpressionEntry
import com.dalveren.impression.ImpressionTracker
import com.dalveren.impression.delegate.VirtualImpressionView
import com.dalveren.impression.delegate.VirtualImpressionView.RebindableImpressionView

/**
 * One shared scratch rect: every call overwrites it, so read it straight after
 * getGlobalVisibleRect fills it.
 */
private val visibleRect = Rect()

/**
 * Depth-first walk. A group that handles its own impression stops the walk, so its children are
 * not checked.
 */
internal fun ViewGroup.rebindImpressions(
    impressionManager: ImpressionTracker,
    rebind: Boolean = true
) {
    if (checkAndReportImpression(this, impressionManager, rebind)) {
        return // don't look for child exposure view if already handled by parent
    }
    for (child in children) {
        if (child is ViewGroup) {
            child.rebindImpressions(impressionManager)
        } else {
            checkAndReportImpression(child, impressionManager, rebind = true)
        }
    }
}

internal fun View.isVisibleInHierarchy(): Boolean {
    return if (visibility != View.VISIBLE || parent == null) {
        false
    } else if (parent is View) {
        (parent as View).isVisibleInHierarchy()
    } else {
        // reached the top of the hierarchy, whose parent is not a View
        true
    }
}

internal fun View.isVisibleAtLeastPercent(percent: Int): Boolean {
    if (!isVisibleInHierarchy()) return false
    if (!getGlobalVisibleRect(visibleRect)) return false
    val visibleArea = visibleRect.height() * visibleRect.width()
    val actualArea = height * width
    // A zero-size view would pass as 0 >= 0, so actualArea must be positive. Example: a 100x200
    // view with 100x100 visible gives 10000*100 >= 50*20000, so it passes at 50 percent.
    return actualArea > 0 && visibleArea * 100 >= percent * actualArea
}

private fun checkAndReportImpression(
    view: View,
    impressionManager: ImpressionTracker,
    rebind: Boolean
): Boolean {
    // Only a rebindable view can return true. The tag path always returns false, so its children
    // are still walked.
    return if (view is RebindableImpressionView && rebind) {
        view.checkAndRebindImpression(impressionManager)
    } else {
        val entry = view
            .getTag(R.id.shopee_impression_sdk_data) as? ImpressionEntry
        if (entry != null) {
            impressionManager.trackImpression(view, entry.data)
        }
        false
    }
}

/**
 * check is visibleTriggered or not when VirtualImpressionView or android View
 *
 * @param obj       [android.view.View] or VirtualImpressionView
 * @param minPercent visible weight 0 - 100
 * @return is visibleTriggered = true or false
 */
fun isVisibleWithMinPercent2(obj: Any, minPercent: Int): Boolean {
    // Any other type reports not visible.
    return when (obj) {
        is View -> obj.isVisibleAtLeastPercent(minPercent)
        is VirtualImpressionView -> obj.isVisibleWithMinPercent(minPercent)
        else -> false
    }
}
