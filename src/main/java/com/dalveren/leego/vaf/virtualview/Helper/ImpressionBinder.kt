/*
 * Extension functions that register and unregister virtual views with an ImpressionTracker and
 * decide whether a view is visible enough to count. Binding and unbinding walk Layout subtrees
 * recursively. A view with non-empty ubtImpressionData is handed to the tracker with that string
 * parsed as JSON. The visibility check climbs parent links to the root and then defers to the
 * native holder view, and isVisibleWithMinPercent adds an area threshold on top.
 */
package com.dalveren.leego.vaf.virtualview.Helper

import android.graphics.Rect
import android.view.View
import com.dalveren.impression.ImpressionTracker
import com.dalveren.impression.util.isVisibleInHierarchy
import com.dalveren.leego.vaf.virtualview.core.Layout
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import org.json.JSONObject

/**
 * One Rect is shared by every isVisibleWithMinPercent call, and each call overwrites it.
 */
private val clipRect = Rect()

fun ViewBase.checkAndBindImpression(impressionManager: ImpressionTracker) {
    if (this is Layout) {
        // A Layout is bound without the supportExposure check that non-layout views need, and then
        // each child is visited.
        bindImpression(this, impressionManager)
        for (subView in subViews) {
            subView.checkAndBindImpression(impressionManager)
        }
    } else if (ubtImpressionData != null && supportExposure()) {
        bindImpression(this, impressionManager)
    }
}

fun ViewBase.checkAndUnbindImpression(impressionManager: ImpressionTracker) {
    if (this is Layout) {
        if (!ubtImpressionData.isNullOrEmpty()) {
            impressionManager.removeVirtualImpression(this)
        }
        for (subView in subViews) {
            subView.checkAndUnbindImpression(impressionManager)
        }
    } else {
        // Non-layout views are unbound whether or not they support exposure, unlike in binding.
        unbindImpression(impressionManager)
    }
}

private fun bindImpression(base: ViewBase, impressionManager: ImpressionTracker) {
    if (!base.ubtImpressionData.isNullOrEmpty()) {
        // JSONObject throws JSONException on malformed text, and that exception propagates to the
        // caller.
        val jsonObject = JSONObject(base.ubtImpressionData)
        impressionManager.trackImpression(base, jsonObject)
    }
}


fun ViewBase.unbindImpression(impressionManager: ImpressionTracker) {
    if (!ubtImpressionData.isNullOrEmpty()) {
        impressionManager.removeVirtualImpression(this)
    }
}

fun ViewBase.isViewTreeVisible(): Boolean {
    if (!this.isVisible) {
        return false
    }
    var parentVirtualView = parent
    var nativeView: View? = this.nativeView
    // A root virtual view is checked through the native view that holds it
    if (parentVirtualView == null) {
        // For a root view, the holder view from viewCache takes the place of nativeView.
        nativeView = viewCache.holderView
    }
    // A root with no holder skips both branches below, keeps parentVisible true, and counts as
    // visible.
    val usingNativeParentHierarchy = (parentVirtualView == null && nativeView != null)
    if (usingNativeParentHierarchy) {
        return nativeView.isVisibleInHierarchy()
    }
    var parentVisible = true
    // Layout and NativeViewBase parents recurse upward, and any other parent type is treated as
    // visible.
    if (parentVirtualView is Layout) {
        parentVisible = parentVirtualView.isViewTreeVisible()
    } else if (parentVirtualView is NativeViewBase) {
        parentVisible = parentVirtualView.isViewTreeVisible();
    }
    return parentVisible
}

fun ViewBase.isVisibleWithMinPercent(minPercent: Int): Boolean {
    val inParentHierarchy = isViewTreeVisible()
    if (!inParentHierarchy) {
        return false
    }
    // getGlobalVisibleRect fills clipRect with the on-screen part of the view and returns false
    // when no part is shown.
    val isVisible = getGlobalVisibleRect(clipRect);
    if (!isVisible) {
        return false
    }
    val clipSquare = clipRect.height() * clipRect.width()
    val viewSquare = height * width;
    // A zero-size view never passes, and integer multiplication avoids a division. For example, a
    // 100x200 view showing 100x120 gives 12000*100 = 1,200,000, which is at least 20000*50 =
    // 1,000,000 for minPercent 50, so it passes.
    return viewSquare > 0 && clipSquare * 100 >= viewSquare * minPercent;
}
