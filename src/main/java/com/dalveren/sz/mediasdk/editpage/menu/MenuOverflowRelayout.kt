/*
 * Moves trailing bottom menu items that end less than 12 dp from the bottom menu's right edge into
 * the top-right menu, restyling each one for that column; the container posts it after adding its
 * items.
 */
package com.dalveren.sz.mediasdk.editpage.menu

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView

class MenuOverflowRelayout(val containerView: SSZSMenuContainerView) : Runnable {
	override fun run() {
		MediaUtils.logInfo(
			"SSZSMenuContainerView",
			"initMenuView bottomMenu.right : ${containerView.bottomMenu.right} bottomMenu.width: ${containerView.bottomMenu.width}"
		)
		// Walks from the last child and stops at the first one that fits, so only a run of items
		// at the end is moved.
		for (index in containerView.bottomMenu.childCount - 1 downTo 0) {
			val child = containerView.bottomMenu.getChildAt(index) as BottomMenuItemView
			val number = containerView.bottomMenu.right - child.right
			if (number < MediaUtils.dpToPx(containerView.context, 12)) {
				val lp = child.layoutParams as LinearLayout.LayoutParams
				containerView.bottomMenu.removeView(child)
				(containerView.bottomMenu.parent as ViewGroup).removeView(child)
				lp.gravity = Gravity.CENTER_HORIZONTAL
				lp.topMargin = MediaUtils.dpToPx(containerView.context, 15)
				lp.bottomMargin = MediaUtils.dpToPx(containerView.context, 8)
				lp.leftMargin = 0
				// Inserting at index 0 during the backward walk keeps the moved items in their
				// original order.
				containerView.topRightMenu.addView(child, 0)
				child.setSmallTextSize()
			} else {
				break
			}
		}
	}
}
